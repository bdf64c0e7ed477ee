package uk.co.senab.photoview;

/**
 * 自动生成的资源ID
 */
public final class R {
    public static final class layout {
        public static final int main = 0x7f030089;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
    }
}
