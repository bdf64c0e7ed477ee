/*
 * Declares an empty class in pub.application with nothing in its body.
 */
package pub.application;

public class LoginUserInit {
}
