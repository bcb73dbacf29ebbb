package yjc.toolkit;

public final class R {

    public static final class anim {
        public static final int alpha_in = 2130968577;
        public static final int progress_round_hm = 2130968590;
    }

    public static final class attr {
        public static final int barColor = 2130772021;
        public static final int barLength = 2130772029;
        public static final int barWidth = 2130772028;
        public static final int circleColor = 2130772026;
        public static final int delayMillis = 2130772025;
        public static final int radiusProgress = 2130772027;
        public static final int rimColor = 2130772022;
        public static final int rimWidth = 2130772023;
        public static final int spinSpeed = 2130772024;
        public static final int text = 2130772018;
        public static final int textColor = 2130772019;
        public static final int textSizeProgress = 2130772020;
    }

    public static final class color {
        public static final int color_g1 = 2131296277;
        public static final int color_g2 = 2131296278;
        public static final int color_g3 = 2131296279;
        public static final int color_g4 = 2131296280;
        public static final int color_g5 = 2131296281;
        public static final int color_g6 = 2131296282;
        public static final int color_g7 = 2131296283;
        public static final int color_tb1 = 2131296284;
        public static final int color_tb2 = 2131296285;
        public static final int color_trans = 2131296276;
        public static final int color_trans_half_w = 2131296275;
        public static final int transparent = 2131296273;
        public static final int white = 2131296274;
    }

    public static final class dimen {
        public static final int custom_btn_h = 2131099677;
        public static final int custom_dia_w = 2131099676;
        public static final int fontsize_bl = 2131099675;
        public static final int fontsize_l = 2131099673;
        public static final int fontsize_m = 2131099672;
        public static final int fontsize_xl = 2131099674;
        public static final int progress_ic_bg_h = 2131099669;
        public static final int progress_ic_bg_w = 2131099668;
        public static final int progress_ic_h = 2131099667;
        public static final int progress_ic_w = 2131099666;
        public static final int progress_msg_margin_left = 2131099670;
        public static final int sharp_corners_radius_common = 2131099671;
    }

    public static final class drawable {
        public static final int btn_common_round = 2130837530;
        public static final int btn_common_round_white = 2130837532;
        public static final int ic_action_search = 2130837706;
        public static final int ic_launcher = 2130837730;
        public static final int list_item_divide_line = 2130837803;
        public static final int progress_blue_1 = 2130837868;
        public static final int progress_blue_10 = 2130837869;
        public static final int progress_blue_2 = 2130837870;
        public static final int progress_blue_3 = 2130837871;
        public static final int progress_blue_4 = 2130837872;
        public static final int progress_blue_5 = 2130837873;
        public static final int progress_blue_6 = 2130837874;
        public static final int progress_blue_7 = 2130837875;
        public static final int progress_blue_8 = 2130837876;
        public static final int progress_blue_9 = 2130837877;
        public static final int shape_corner_all_g7 = 2130837935;
        public static final int shape_corner_all_tb1 = 2130837938;
        public static final int shape_corner_all_tb2 = 2130837939;
        public static final int shape_corner_all_trans_white = 2130837940;
        public static final int shape_corner_all_white = 2130837941;
        public static final int shape_login_frame_bg = 2130837988;
    }

    public static final class id {
        public static final int cornerlist;
        public static final int coustom_dialog_message;
        public static final int custom_dialog_content = 2131165319;
        public static final int itemprogressBar;
        public static final int itemstatus;
        public static final int itemtext;
        public static final int loadingImageView;
        public static final int okPButton;
        public static final int progressWheel;
        public static final int tab_top = 2131165223;
        public static final int tv_loadingmsg;
        public static final int tv_point;

        static {
            cornerlist = 2131165224;
            tv_loadingmsg = 2131165626;
            tv_point = 2131165222;
            coustom_dialog_message = 2131165320;
            okPButton = 2131165323;
            loadingImageView = 2131165324;
            itemtext = 2131165627;
            itemstatus = 2131165628;
            itemprogressBar = 2131165629;
            progressWheel = 2131165343;
        }
    }

    public static final class layout {
        public static final int activity_download = 2130903043;
        public static final int custom_dialog_n = 2130903065;
        public static final int dialog_progress_wheel = 2130903069;
        public static final int main = 2130903102;
        public static final int progress_dialog = 2130903131;
        public static final int progressitem = 2130903133;
    }

    public static final class string {
        public static final int app_name = 2131230727;
        public static final int cancel_caption = 2131230732;
        public static final int download_message = 2131230734;
        public static final int download_title = 2131230728;
        public static final int downloadtask_loadfinish;
        public static final int downloadtask_status;
        public static final int global_cancel = 2131230738;
        public static final int global_comfirm = 2131230737;
        public static final int global_set = 2131230739;
        public static final int hello = 2131230726;
        public static final int no_mobile_message;
        public static final int no_network_message;
        public static final int no_wifi_message;
        public static final int ok_caption = 2131230733;

        static {
            downloadtask_loadfinish = 2131230736;
            downloadtask_status = 2131230735;
            no_mobile_message = 2131230730;
            no_network_message = 2131230731;
            no_wifi_message = 2131230729;
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492869;
        public static final int AppTheme = 2131492870;
        public static final int CustomMyDialog;
        public static final int CustomProgressDialog2;
        public static final int dialog;

        static {
            CustomProgressDialog2 = 2131492872;
            CustomMyDialog = 2131492873;
            dialog = 2131492871;
        }
    }

    public static final class xml {
        public static final int application = 2131034112;
    }

    public static final class styleable {
        public static final int ProgressWheel_barColor = 3;
        public static final int ProgressWheel_barLength = 11;
        public static final int ProgressWheel_barWidth = 10;
        public static final int ProgressWheel_circleColor = 8;
        public static final int ProgressWheel_delayMillis = 7;
        public static final int ProgressWheel_radiusProgress = 9;
        public static final int ProgressWheel_rimColor = 4;
        public static final int ProgressWheel_rimWidth = 5;
        public static final int ProgressWheel_spinSpeed = 6;
        public static final int ProgressWheel_text = 0;
        public static final int ProgressWheel_textColor = 1;
        public static final int ProgressWheel_textSizeProgress = 2;
        public static final int[] ProgressWheel = {R.attr.text, R.attr.textColor, R.attr.textSizeProgress, R.attr.barColor, R.attr.rimColor, R.attr.rimWidth, R.attr.spinSpeed, R.attr.delayMillis, R.attr.circleColor, R.attr.radiusProgress, R.attr.barWidth, R.attr.barLength};
    }
}
