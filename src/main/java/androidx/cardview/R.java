package androidx.cardview;

/*
 * 資源類別，協助取得 xml layout 檔中定義的資源。
 */
public final class R {
    /*
     * 設定佈局屬性
     */
    public static final class styleable {
        public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f04010c, 0x7f04010d, 0x7f04010e, 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040171, 0x7f040172, 0x7f040174, 0x7f040175, 0x7f040177 };
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
    /*
     * 自訂義佈局屬性
     */
    public static final class attr {
        public static final int cardBackgroundColor = 0x7f04010c;
        public static final int cardCornerRadius = 0x7f04010d;
        public static final int cardElevation = 0x7f04010e;
        public static final int cardMaxElevation = 0x7f040110;
        public static final int cardPreventCornerOverlap = 0x7f040111;
        public static final int cardUseCompatPadding = 0x7f040112;
        public static final int cardViewStyle = 0x7f040113;
        public static final int contentPadding = 0x7f040171;
        public static final int contentPaddingBottom = 0x7f040172;
        public static final int contentPaddingLeft = 0x7f040174;
        public static final int contentPaddingRight = 0x7f040175;
        public static final int contentPaddingTop = 0x7f040177;

        private attr() {
        }
    }
    /*
     * 自訂義色碼
     */
    public static final class color {
        public static final int cardview_dark_background = 0x7f060083;
        public static final int cardview_light_background = 0x7f060084;
        public static final int cardview_shadow_end_color = 0x7f060085;
        public static final int cardview_shadow_start_color = 0x7f060086;

        private color() {
        }
    }
    /*
     * 自訂義尺寸設定
     */
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f07014d;
        public static final int cardview_default_elevation = 0x7f07014e;
        public static final int cardview_default_radius = 0x7f07014f;

        private dimen() {
        }
    }
    /*
     * 自訂義 style
     */
    public static final class style {
        public static final int Base_CardView = 0x7f120034;
        public static final int CardView = 0x7f120116;
        public static final int CardView_Dark = 0x7f120117;
        public static final int CardView_Light = 0x7f120118;

        private style() {
        }
    }

    private R() {
    }
}
