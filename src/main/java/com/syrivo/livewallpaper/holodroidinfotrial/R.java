package com.syrivo.livewallpaper.holodroidinfotrial;

public final class R {
    public static final class array {
        public static final int backgrounds_name=0x7f050000;
        public static final int backgrounds_value=0x7f050009;
        public static final int power_state_name=0x7f050001;
        public static final int refresh_interval_name=0x7f050002;
        public static final int refresh_interval_value=0x7f05000a;
        public static final int scanlines_name=0x7f050003;
        public static final int scanlines_value=0x7f05000b;
        public static final int scene_name=0x7f050004;
        public static final int scene_value=0x7f05000c;
        public static final int screen_anim_name=0x7f050005;
        public static final int screen_anim_value=0x7f05000d;
        public static final int screen_side_name=0x7f050006;
        public static final int screen_side_value=0x7f05000e;
        public static final int sensor_type_name=0x7f050007;
        public static final int sensor_type_value=0x7f05000f;
        public static final int speed_animations_name=0x7f050008;
        public static final int speed_animations_value=0x7f050010;
    }
    public static final class attr {
        public static final int alphaChannelText=0x7f010001;
        public static final int alphaChannelVisible=0x7f010000;
        public static final int borderColor=0x7f010003;
        public static final int sliderColor=0x7f010002;
    }
    public static final class color {
        public static final int accent_material_dark=0x7f090000;
    }
    public static final class dimen {
        public static final int colorpickerview__dialog_preview_height=0x7f070000;
        public static final int colorpickerview__dialog_preview_width=0x7f070001;
        public static final int colorpickerview__required_padding=0x7f070002;
    }
    public static final class drawable {
        public static final int banner_home_t=0x7f020000;
        public static final int colorpickerview__btn_background=0x7f020001;
        public static final int colorpickerview__btn_background_pressed=0x7f020002;
        public static final int custom_button=0x7f020003;
        public static final int ic_action_ampm=0x7f020004;
        public static final int ic_action_anim_screen=0x7f020005;
        public static final int ic_action_animation=0x7f020006;
        public static final int ic_action_av_upload=0x7f020007;
        public static final int ic_action_background=0x7f020008;
        public static final int ic_action_color=0x7f020009;
        public static final int ic_action_compass=0x7f02000a;
        public static final int ic_action_cpu=0x7f02000b;
        public static final int ic_action_date_format=0x7f02000c;
        public static final int ic_action_device_access_time=0x7f02000d;
        public static final int ic_action_facebook=0x7f02000e;
        public static final int ic_action_gplus=0x7f02000f;
        public static final int ic_action_grid=0x7f020010;
        public static final int ic_action_image_filter_center_focus=0x7f020011;
        public static final int ic_action_orientation=0x7f020012;
        public static final int ic_action_panning=0x7f020013;
        public static final int ic_action_play_store=0x7f020014;
        public static final int ic_action_rating_important=0x7f020015;
        public static final int ic_action_scanfx=0x7f020016;
        public static final int ic_action_scantype=0x7f020017;
        public static final int ic_action_seconds=0x7f020018;
        public static final int ic_action_set_wlp=0x7f020019;
        public static final int ic_action_settings=0x7f02001a;
        public static final int ic_action_shortcut=0x7f02001b;
        public static final int ic_action_social_share=0x7f02001c;
        public static final int ic_action_speed=0x7f02001d;
        public static final int ic_action_temperature=0x7f02001e;
        public static final int ic_action_twitter=0x7f02001f;
        public static final int ic_holo_droid=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int ico_opensource=0x7f020022;
        public static final int icon=0x7f020023;
        public static final int rect_pressed=0x7f020024;
        public static final int rect_standard=0x7f020025;
    }
    public static final class id {
        public static final int colorpickerview__color_panel_new=0x7f0a0000;
        public static final int colorpickerview__color_panel_old=0x7f0a0001;
        public static final int colorpickerview__color_picker_view=0x7f0a0002;
        public static final int colorpickerview__preference_preview_color_panel=0x7f0a0003;
        public static final int get_full_btn=0x7f0a0009;
        public static final int imageView1=0x7f0a0004;
        public static final int set_wlp_btn=0x7f0a0007;
        public static final int settings_btn=0x7f0a0008;
        public static final int textView1=0x7f0a0005;
        public static final int textView2=0x7f0a0006;
    }
    public static final class layout {
        public static final int colorpickerview__dialog_color_picker=0x7f030000;
        public static final int colorpickerview__preference_preview_layout=0x7f030001;
        public static final int holo_info_lancher_layout=0x7f030002;
    }
    public static final class string {
        public static final int alert_dialog_title_color=0x7f06005b;
        public static final int anim_speed_title=0x7f060000;
        public static final int anim_state_summary_active=0x7f060001;
        public static final int anim_state_summary_stop=0x7f060002;
        public static final int anim_state_title=0x7f060003;
        public static final int app_description=0x7f060057;
        public static final int app_link=0x7f06006d;
        public static final int app_name=0x7f060004;
        public static final int bgTitle=0x7f060005;
        public static final int camPrefScreenSummary=0x7f060058;
        public static final int camPrefScreenTitle=0x7f060006;
        public static final int compass_title=0x7f060007;
        public static final int date_title=0x7f06005c;
        public static final int doubleTapSummary=0x7f060008;
        public static final int doubleTapTitle=0x7f060009;
        public static final int facebook_app_id=0x7f06006e;
        public static final int facebook_summary=0x7f06005d;
        public static final int facebook_summary_unlocked=0x7f06000a;
        public static final int facebook_title=0x7f06005e;
        public static final int facebook_title_unlocked=0x7f06005f;
        public static final int full_version=0x7f06000b;
        public static final int full_version_summary=0x7f06000c;
        public static final int full_version_title=0x7f06000d;
        public static final int gplus_summary=0x7f06000e;
        public static final int gplus_title=0x7f060060;
        public static final int hide_summary=0x7f06000f;
        public static final int homePanningSummary=0x7f060061;
        public static final int homePanningTitle=0x7f060010;
        public static final int later=0x7f060062;
        public static final int manualPanningSummary=0x7f060063;
        public static final int manualPanningTitle=0x7f060011;
        public static final int notification_text_msg=0x7f060012;
        public static final int notification_title=0x7f060013;
        public static final int off_summary=0x7f060014;
        public static final int off_summary_f=0x7f060015;
        public static final int on_summary=0x7f060016;
        public static final int on_summary_f=0x7f060017;
        public static final int other=0x7f060064;
        public static final int picker_toast_prefix=0x7f060018;
        public static final int picker_toast_suffix=0x7f060019;
        public static final int pref_anim_speed_summary=0x7f06001a;
        public static final int pref_bg_type_summary=0x7f06001b;
        public static final int pref_cat_title_lecenses=0x7f06001c;
        public static final int pref_categ_title_animation=0x7f06001d;
        public static final int pref_categ_title_battery=0x7f06001e;
        public static final int pref_categ_title_colors=0x7f06001f;
        public static final int pref_categ_title_cpu_info=0x7f060020;
        public static final int pref_categ_title_customization=0x7f060021;
        public static final int pref_categ_title_date_time=0x7f060022;
        public static final int pref_categ_title_orientation=0x7f060023;
        public static final int pref_categ_title_special_effects=0x7f060065;
        public static final int pref_categ_title_unlock=0x7f060024;
        public static final int pref_color_1_summary=0x7f060025;
        public static final int pref_color_1_title=0x7f060026;
        public static final int pref_color_2_summary=0x7f060027;
        public static final int pref_color_2_title=0x7f060028;
        public static final int pref_color_3_summary=0x7f060029;
        public static final int pref_color_3_title=0x7f06002a;
        public static final int pref_color_4_summary=0x7f06002b;
        public static final int pref_color_4_title=0x7f06002c;
        public static final int pref_color_5_summary=0x7f06002d;
        public static final int pref_color_5_title=0x7f06002e;
        public static final int pref_list_summary_special_effect_type=0x7f060066;
        public static final int pref_list_title_bg_type=0x7f06002f;
        public static final int pref_list_title_refresh=0x7f060030;
        public static final int pref_list_title_scena=0x7f060031;
        public static final int pref_list_title_special_effect_type=0x7f060032;
        public static final int pref_scan_type_summary=0x7f060033;
        public static final int pref_scene_summary=0x7f060034;
        public static final int pref_screen_summary=0x7f060035;
        public static final int pref_sensor_type_title=0x7f060036;
        public static final int pref_summary_color_picker_view=0x7f06006f;
        public static final int pref_summary_date_format_1=0x7f060037;
        public static final int pref_summary_date_format_2=0x7f060038;
        public static final int pref_summary_gyro_clock_=0x7f060067;
        public static final int pref_summary_refresh_cpu=0x7f060039;
        public static final int pref_summary_sensor_fusion=0x7f060070;
        public static final int pref_summary_share_to_unlock=0x7f06003a;
        public static final int pref_title_color_picker_view=0x7f060071;
        public static final int pref_title_date_format=0x7f06003b;
        public static final int pref_title_sensor_fusion=0x7f060072;
        public static final int pref_title_share_to_unlock=0x7f06003c;
        public static final int rate_summary=0x7f06003d;
        public static final int rate_title=0x7f06003e;
        public static final int scanlineTitle=0x7f06003f;
        public static final int seconds_title=0x7f060040;
        public static final int setWlpBtn_label_s1=0x7f060041;
        public static final int setWlpBtn_label_s2=0x7f060042;
        public static final int share_extra_msg=0x7f060043;
        public static final int share_panel_title=0x7f060044;
        public static final int share_summary=0x7f060045;
        public static final int share_title=0x7f060046;
        public static final int show_summary=0x7f060047;
        public static final int staticPositionSummary=0x7f060068;
        public static final int staticPositionTitle=0x7f060048;
        public static final int staticScreenSummary=0x7f060069;
        public static final int staticScreenTitle=0x7f060049;
        public static final int temperatura_lock_summary=0x7f060073;
        public static final int temperatura_off=0x7f060074;
        public static final int temperatura_on=0x7f060075;
        public static final int temperature_title=0x7f06004a;
        public static final int thanks=0x7f060059;
        public static final int tilt_title=0x7f06004b;
        public static final int timeFormat_12h_summary=0x7f06004c;
        public static final int timeFormat_24h_summary=0x7f06004d;
        public static final int timeFormat_title=0x7f06004e;
        public static final int time_date_summary=0x7f06006a;
        public static final int time_date_title=0x7f06004f;
        public static final int time_title=0x7f06006b;
        public static final int toast_loading_msg=0x7f060050;
        public static final int toast_msg_connection=0x7f060051;
        public static final int toast_no_connection=0x7f060052;
        public static final int toast_on_activity_not_found=0x7f060053;
        public static final int trial24h=0x7f06005a;
        public static final int twitter_summary=0x7f060054;
        public static final int twitter_title=0x7f060055;
        public static final int unlock=0x7f06006c;
        public static final int wallpaper_settings=0x7f060056;
    }
    public static final class style {
        public static final int AppTheme=0x7f080001;
        public static final int GrayButton=0x7f080004;
        public static final int HomeAlertTheme=0x7f080005;
        public static final int colorpickerview__ColorPickerViewStyle=0x7f080000;
        public static final int colorpickerview__PickerDialogButtonStyle=0x7f080003;
        public static final int uLiveWallpaper_SettingsDefault=0x7f080002;
        public static final int uLiveWallpaper_Translucent=0x7f080006;
    }
    public static final class styleable {
        public static final int[] colorpickerview__ColorPickerView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
        public static final int colorpickerview__ColorPickerView_alphaChannelText = 1;
        public static final int colorpickerview__ColorPickerView_alphaChannelVisible = 0;
        public static final int colorpickerview__ColorPickerView_borderColor = 3;
        public static final int colorpickerview__ColorPickerView_sliderColor = 2;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
