/*
 * Declares an empty public class with no fields or methods.
 */
package cn.velrelix.activity;

public class FriendsNickName {

}
