package toolkit.android.sqlite;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200e2;
    }
    public static final class layout {
        public static final int main=0x7f03003e;
    }
    public static final class string {
        public static final int app_name=0x7f080007;
        public static final int hello=0x7f080006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0005;
        public static final int AppTheme=0x7f0c0006;
    }
}
