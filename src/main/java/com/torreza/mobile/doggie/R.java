package com.torreza.mobile.doggie;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int horrible_fade=0x7f040001;
        public static final int hot_app=0x7f040002;
        public static final int lighter_animation=0x7f040003;
        public static final int popup_menu_enter=0x7f040004;
        public static final int popup_menu_exit=0x7f040005;
        public static final int push_left_in=0x7f040006;
        public static final int spark_animation=0x7f040007;
        public static final int thunder=0x7f040008;
    }
    public static final class attr {
        public static final int adId=0x7f010001;
        public static final int shareId=0x7f010000;
    }
    public static final class color {
        public static final int bg_color=0x7f070009;
        public static final int bg_main=0x7f070007;
        public static final int bg_menu=0x7f07000a;
        public static final int dialog_text_color_normal=0x7f07000e;
        public static final int dialog_text_color_pressed=0x7f07000d;
        public static final int fileview_pressed=0x7f07000c;
        public static final int flashlight_text_color=0x7f070008;
        public static final int light_black=0x7f070002;
        public static final int light_blue=0x7f070000;
        public static final int light_red=0x7f070001;
        public static final int light_white=0x7f070003;
        public static final int menu_txt=0x7f07000b;
        public static final int title_bar_progress_color=0x7f070004;
        public static final int title_disable_color=0x7f070005;
        public static final int transparent=0x7f070006;
    }
    public static final class drawable {
        public static final int bg_checkbox=0x7f020000;
        public static final int bg_checkbox_checked=0x7f020001;
        public static final int bg_checkbox_normal=0x7f020002;
        public static final int bg_input_text=0x7f020003;
        public static final int bg_input_txt_normal=0x7f020004;
        public static final int bg_input_txt_pressed=0x7f020005;
        public static final int bg_lighter=0x7f020006;
        public static final int bg_main=0x7f020007;
        public static final int bg_menu=0x7f020008;
        public static final int bg_text_bottom=0x7f020009;
        public static final int bg_toggle=0x7f02000a;
        public static final int btn_back=0x7f02000b;
        public static final int btn_blink=0x7f02000c;
        public static final int btn_camera=0x7f02000d;
        public static final int btn_color=0x7f02000e;
        public static final int btn_flashlight_off=0x7f02000f;
        public static final int btn_flashlight_on=0x7f020010;
        public static final int btn_forword=0x7f020011;
        public static final int btn_lighter=0x7f020012;
        public static final int btn_minus=0x7f020013;
        public static final int btn_plus=0x7f020014;
        public static final int btn_police=0x7f020015;
        public static final int btn_rate_us=0x7f020016;
        public static final int btn_scroll=0x7f020017;
        public static final int btn_setting=0x7f020018;
        public static final int btn_stungun=0x7f020019;
        public static final int btn_text=0x7f02001a;
        public static final int btn_text_slide=0x7f02001b;
        public static final int btn_warm_christmas=0x7f02001c;
        public static final int btn_white_christmas_normal=0x7f02001d;
        public static final int button_off=0x7f02001e;
        public static final int button_on=0x7f02001f;
        public static final int color_black=0x7f020020;
        public static final int color_blue=0x7f020021;
        public static final int color_red=0x7f020022;
        public static final int fileview_selector=0x7f020023;
        public static final int iac_notification_icon=0x7f020024;
        public static final int ic_before_normal=0x7f020025;
        public static final int ic_before_pressed=0x7f020026;
        public static final int ic_blink=0x7f020027;
        public static final int ic_blink_clciked=0x7f020028;
        public static final int ic_camera_light_list=0x7f020029;
        public static final int ic_camera_light_list_clicked=0x7f02002a;
        public static final int ic_color=0x7f02002b;
        public static final int ic_color_clicked=0x7f02002c;
        public static final int ic_goback_normal=0x7f02002d;
        public static final int ic_goback_pressed=0x7f02002e;
        public static final int ic_lighter=0x7f02002f;
        public static final int ic_lighter1=0x7f020030;
        public static final int ic_lighter2=0x7f020031;
        public static final int ic_lighter_clicked=0x7f020032;
        public static final int ic_line_horizontal=0x7f020033;
        public static final int ic_line_vitercal=0x7f020034;
        public static final int ic_minus=0x7f020035;
        public static final int ic_minus_disable=0x7f020036;
        public static final int ic_plus=0x7f020037;
        public static final int ic_plus_disable=0x7f020038;
        public static final int ic_police=0x7f020039;
        public static final int ic_police_clicked=0x7f02003a;
        public static final int ic_rate_us=0x7f02003b;
        public static final int ic_rate_us_clicked=0x7f02003c;
        public static final int ic_scroll=0x7f02003d;
        public static final int ic_scroll_clicked=0x7f02003e;
        public static final int ic_setting=0x7f02003f;
        public static final int ic_setting_clicked=0x7f020040;
        public static final int ic_stungun=0x7f020041;
        public static final int ic_stungun_clicked=0x7f020042;
        public static final int ic_text=0x7f020043;
        public static final int ic_text_clicked=0x7f020044;
        public static final int ic_text_side_show=0x7f020045;
        public static final int ic_text_side_show_clicked=0x7f020046;
        public static final int ic_top_app_one=0x7f020047;
        public static final int ic_top_app_pressed=0x7f020048;
        public static final int ic_top_app_two=0x7f020049;
        public static final int ic_voice_normal=0x7f02004a;
        public static final int ic_voice_pressed=0x7f02004b;
        public static final int ic_warning_shadow=0x7f02004c;
        public static final int ic_white_christmas_normal=0x7f02004d;
        public static final int ic_white_christmas_pressed=0x7f02004e;
        public static final int ico_transparent=0x7f02004f;
        public static final int icon=0x7f020050;
        public static final int line_menu=0x7f020051;
        public static final int lrg_taser_bg=0x7f020052;
        public static final int menu_rate_us=0x7f020053;
        public static final int menu_settings=0x7f020054;
        public static final int playbackbar=0x7f020055;
        public static final int progress_horizontal_thin=0x7f020056;
        public static final int progress_indet=0x7f020057;
        public static final int progress_primary=0x7f020058;
        public static final int progress_secondary=0x7f020059;
        public static final int transparent=0x7f02005a;
        public static final int widget_off=0x7f02005b;
        public static final int widget_on=0x7f02005c;
        public static final int widgets_but_active=0x7f02005d;
        public static final int x0=0x7f02005e;
        public static final int x1=0x7f02005f;
        public static final int x2=0x7f020060;
        public static final int x3=0x7f020061;
        public static final int x4=0x7f020062;
        public static final int x5=0x7f020063;
        public static final int x6=0x7f020064;
        public static final int x7=0x7f020065;
        public static final int x8=0x7f020066;
    }
    public static final class id {
        public static final int InnerRelativeLayout=0x7f0a0025;
        public static final int ToggleButton01=0x7f0a0002;
        public static final int UpperRelativeLayout=0x7f0a0023;
        public static final int appIcon=0x7f0a001e;
        public static final int back=0x7f0a0006;
        public static final int bg=0x7f0a0008;
        public static final int bottom=0x7f0a0010;
        public static final int bottomControl=0x7f0a0015;
        public static final int colorPicker=0x7f0a0004;
        public static final int colorlight=0x7f0a0003;
        public static final int confirm=0x7f0a0018;
        public static final int content=0x7f0a0012;
        public static final int content_frame=0x7f0a0005;
        public static final int control=0x7f0a0001;
        public static final int flashLight=0x7f0a0009;
        public static final int flash_light_state=0x7f0a0027;
        public static final int grid_Photo=0x7f0a000b;
        public static final int image_gallery_item=0x7f0a000e;
        public static final int inputText=0x7f0a0019;
        public static final int minus=0x7f0a0014;
        public static final int plus=0x7f0a0013;
        public static final int police=0x7f0a000a;
        public static final int progress_bar=0x7f0a0021;
        public static final int progress_text=0x7f0a001f;
        public static final int rating=0x7f0a000c;
        public static final int rightLine=0x7f0a0011;
        public static final int scrollText=0x7f0a0007;
        public static final int spark_image=0x7f0a0022;
        public static final int speedBar=0x7f0a0016;
        public static final int stunBtn=0x7f0a0024;
        public static final int text=0x7f0a0017;
        public static final int textFour=0x7f0a001d;
        public static final int textOne=0x7f0a001a;
        public static final int textThree=0x7f0a001c;
        public static final int textTwo=0x7f0a001b;
        public static final int top=0x7f0a000d;
        public static final int text_flashlight_name=0x7f0a000f;
        public static final int title=0x7f0a0020;
        public static final int webView=0x7f0a0000;
        public static final int web_load_bar=0x7f0a0026;
    }
    public static final class layout {
        public static final int ads=0x7f030000;
        public static final int christmas=0x7f030001;
        public static final int colorlight=0x7f030002;
        public static final int custom_screenlight=0x7f030003;
        public static final int fullscreen=0x7f030004;
        public static final int horrible=0x7f030005;
        public static final int main=0x7f030006;
        public static final int moreapps=0x7f030007;
        public static final int police=0x7f030008;
        public static final int screenlight=0x7f030009;
        public static final int screenlight_item=0x7f03000a;
        public static final int scrolltext=0x7f03000b;
        public static final int slidetext=0x7f03000c;
        public static final int status_bar_ongoing_event_progress_bar=0x7f03000d;
        public static final int stungun=0x7f03000e;
        public static final int textlight=0x7f03000f;
        public static final int topapp_web_load_progressbar=0x7f030010;
        public static final int warm_christmas=0x7f030011;
        public static final int widget=0x7f030012;
    }
    public static final class raw {
        public static final int led_sound=0x7f060000;
        public static final int lighter=0x7f060001;
        public static final int police=0x7f060002;
        public static final int pulse=0x7f060003;
        public static final int white_chrismas=0x7f060004;
    }
    public static final class string {
        public static final int app_name=0x7f090001;
        public static final int back_message=0x7f090006;
        public static final int cancel=0x7f090008;
        public static final int confirm=0x7f090007;
        public static final int dialog_text=0x7f09000d;
        public static final int dialog_title=0x7f09000c;
        public static final int email_subject=0x7f09000a;
        public static final int email_text=0x7f09000b;
        public static final int exit=0x7f09000e;
        public static final int hello=0x7f090000;
        public static final int help=0x7f090002;
        public static final int menu_rating=0x7f090011;
        public static final int menu_settings=0x7f090010;
        public static final int menu_top_app=0x7f090012;
        public static final int no_market_client=0x7f09000f;
        public static final int report=0x7f090009;
        public static final int setting_enable_stun_vibrate=0x7f090013;
        public static final int setting_enable_stun_vibrate_summary=0x7f090014;
        public static final int setting_enble_shake=0x7f090015;
        public static final int setting_enble_shake_summary=0x7f090016;
        public static final int setting_led_category=0x7f090017;
        public static final int setting_led_sound_summary=0x7f09001a;
        public static final int setting_led_sound_title=0x7f090019;
        public static final int setting_led_vibrate_summary=0x7f09001c;
        public static final int setting_led_vibrate_title=0x7f09001b;
        public static final int setting_stungun_category=0x7f090018;
        public static final int trun_on_whistle=0x7f090005;
        public static final int turn_off_whistle=0x7f090004;
        public static final int warning_input_cannot_empty=0x7f090003;
    }
    public static final class style {
        public static final int FullScreenAds=0x7f080000;
        public static final int MenuDialog=0x7f080002;
        public static final int Mydialog=0x7f080004;
        public static final int PopupAnimation=0x7f080001;
        public static final int progressBarStyleHorizontal=0x7f080003;
    }
    public static final class styleable {
        public static final int[] com_soft_cream_AdViewContainer={
            0x7f010000, 0x7f010001
        };
        public static final int com_soft_cream_AdViewContainer_adId=1;
        public static final int com_soft_cream_AdViewContainer_shareId=0;
    }
    public static final class xml {
        public static final int appwidget=0x7f050000;
    }
}
