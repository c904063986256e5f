package androidx.asynclayoutinflater;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 0x7f040033;
        public static int font = 0x7f040235;
        public static int fontProviderAuthority = 0x7f040237;
        public static int fontProviderCerts = 0x7f040238;
        public static int fontProviderFetchStrategy = 0x7f04023a;
        public static int fontProviderFetchTimeout = 0x7f04023b;
        public static int fontProviderPackage = 0x7f04023c;
        public static int fontProviderQuery = 0x7f04023d;
        public static int fontStyle = 0x7f04023f;
        public static int fontVariationSettings = 0x7f040240;
        public static int fontWeight = 0x7f040241;
        public static int ttcIndex = 0x7f040569;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 0x7f06031e;
        public static int notification_icon_bg_color = 0x7f06031f;
        public static int ripple_material_light = 0x7f06032f;
        public static int secondary_text_default_material_light = 0x7f060331;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f07006f;
        public static int compat_button_inset_vertical_material = 0x7f070070;
        public static int compat_button_padding_horizontal_material = 0x7f070071;
        public static int compat_button_padding_vertical_material = 0x7f070072;
        public static int compat_control_corner_material = 0x7f070073;
        public static int compat_notification_large_icon_max_height = 0x7f070074;
        public static int compat_notification_large_icon_max_width = 0x7f070075;
        public static int notification_action_icon_size = 0x7f070348;
        public static int notification_action_text_size = 0x7f070349;
        public static int notification_big_circle_margin = 0x7f07034a;
        public static int notification_content_margin_start = 0x7f07034b;
        public static int notification_large_icon_height = 0x7f07034c;
        public static int notification_large_icon_width = 0x7f07034d;
        public static int notification_main_column_padding_top = 0x7f07034e;
        public static int notification_media_narrow_margin = 0x7f07034f;
        public static int notification_right_icon_size = 0x7f070350;
        public static int notification_right_side_padding_top = 0x7f070351;
        public static int notification_small_icon_background_padding = 0x7f070352;
        public static int notification_small_icon_size_as_large = 0x7f070353;
        public static int notification_subtext_size = 0x7f070354;
        public static int notification_top_pad = 0x7f070355;
        public static int notification_top_pad_large_text = 0x7f070356;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f0801d1;
        public static int notification_bg = 0x7f0801d2;
        public static int notification_bg_low = 0x7f0801d3;
        public static int notification_bg_low_normal = 0x7f0801d4;
        public static int notification_bg_low_pressed = 0x7f0801d5;
        public static int notification_bg_normal = 0x7f0801d6;
        public static int notification_bg_normal_pressed = 0x7f0801d7;
        public static int notification_icon_background = 0x7f0801d8;
        public static int notification_template_icon_bg = 0x7f0801da;
        public static int notification_template_icon_low_bg = 0x7f0801db;
        public static int notification_tile_bg = 0x7f0801dc;
        public static int notify_panel_notification_icon_bg = 0x7f0801dd;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 0x7f0a0057;
        public static int action_divider = 0x7f0a0059;
        public static int action_image = 0x7f0a005d;
        public static int action_text = 0x7f0a0066;
        public static int actions = 0x7f0a0074;
        public static int async = 0x7f0a008b;
        public static int blocking = 0x7f0a00a4;
        public static int chronometer = 0x7f0a00d4;
        public static int forever = 0x7f0a0191;
        public static int icon = 0x7f0a01ba;
        public static int icon_group = 0x7f0a01bb;
        public static int info = 0x7f0a01d1;
        public static int italic = 0x7f0a01d8;
        public static int line1 = 0x7f0a01fa;
        public static int line3 = 0x7f0a01fb;
        public static int normal = 0x7f0a0273;
        public static int notification_background = 0x7f0a0279;
        public static int notification_main_column = 0x7f0a027f;
        public static int notification_main_column_container = 0x7f0a0280;
        public static int right_icon = 0x7f0a02e8;
        public static int right_side = 0x7f0a02e9;
        public static int tag_transition_group = 0x7f0a0357;
        public static int tag_unhandled_key_event_manager = 0x7f0a0358;
        public static int tag_unhandled_key_listeners = 0x7f0a0359;
        public static int text = 0x7f0a036c;
        public static int text2 = 0x7f0a036e;
        public static int time = 0x7f0a0386;
        public static int title = 0x7f0a0387;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f0b0047;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 0x7f0d00a6;
        public static int notification_action_tombstone = 0x7f0d00a7;
        public static int notification_template_custom_big = 0x7f0d00ae;
        public static int notification_template_icon_group = 0x7f0d00af;
        public static int notification_template_part_chronometer = 0x7f0d00b3;
        public static int notification_template_part_time = 0x7f0d00b4;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 0x7f1001af;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f110204;
        public static int TextAppearance_Compat_Notification_Info = 0x7f110205;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f110207;
        public static int TextAppearance_Compat_Notification_Time = 0x7f11020a;
        public static int TextAppearance_Compat_Notification_Title = 0x7f11020c;
        public static int Widget_Compat_NotificationActionContainer = 0x7f11037c;
        public static int Widget_Compat_NotificationActionText = 0x7f11037d;

        private style() {}
    }

    public static final class styleable {
        public static int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040033,
            0x7f0402b9
        };
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {
            0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a,
            0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e
        };
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f040235, 0x7f04023f, 0x7f040240,
            0x7f040241, 0x7f040569
        };
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] GradientColor = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] GradientColorItem = {
            0x010101a5, 0x01010514
        };
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;

        private styleable() {}
    }
}
