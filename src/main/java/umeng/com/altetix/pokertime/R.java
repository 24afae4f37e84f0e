package umeng.com.altetix.pokertime;

public final class R {
    public static final class style {
        public static final int umeng_fb_image_dialog_anim=0x7F090015;
        public static final int umeng_fb_speech_dialog_style=0x7F090016;
    }
    public static final class string {
        public static final int app_id = 0x7F050011;
        public static final int app_name=0x7F050012;
        public static final int cancelled=0x7F050013;
        public static final int hello_user=0x7F050014;
        public static final int ok=0x7F050015;
        public static final int permission_not_granted=0x7F050016;
        public static final int umeng_fb_back=0x7F050017;
        public static final int umeng_fb_change_contact_title=0x7F050018;
        public static final int umeng_fb_contact_email=0x7F050019;
        public static final int umeng_fb_contact_info=0x7F05001A;
        public static final int umeng_fb_contact_info_hint=0x7F05001B;
        public static final int umeng_fb_contact_key_email=0x7F05001C;
        public static final int umeng_fb_contact_key_other=0x7F05001D;
        public static final int umeng_fb_contact_key_phone=0x7F05001E;
        public static final int umeng_fb_contact_key_qq=0x7F05001F;
        public static final int umeng_fb_contact_other=0x7F050020;
        public static final int umeng_fb_contact_phone=0x7F050021;
        public static final int umeng_fb_contact_qq=0x7F050022;
        public static final int umeng_fb_contact_save=0x7F050023;
        public static final int umeng_fb_count_down=0x7F050024;
        public static final int umeng_fb_feedback=0x7F050025;
        public static final int umeng_fb_no_record_permission=0x7F050026;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7F050027;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7F050028;
        public static final int umeng_fb_notification_ticker_text=0x7F050029;
        public static final int umeng_fb_please_select_picture=0x7F05002A;
        public static final int umeng_fb_press_speech=0x7F05002B;
        public static final int umeng_fb_questions_anwser=0x7F05002C;
        public static final int umeng_fb_questions_question=0x7F05002D;
        public static final int umeng_fb_record_fail=0x7F05002E;
        public static final int umeng_fb_record_time_short=0x7F05002F;
        public static final int umeng_fb_release_cancel=0x7F050030;
        public static final int umeng_fb_release_send=0x7F050031;
        public static final int umeng_fb_reply_content_default=0x7F050032;
        public static final int umeng_fb_send=0x7F050033;
        public static final int umeng_fb_send_fail=0x7F050034;
        public static final int umeng_fb_sending=0x7F050035;
        public static final int umeng_fb_slide_up_cancel=0x7F050036;
        public static final int umeng_fb_time_minutes_ago=0x7F050037;
        public static final int umeng_fb_time_pre_year_format=0x7F050038;
        public static final int umeng_fb_time_right_now=0x7F050039;
        public static final int umeng_fb_time_this_year_format=0x7F05003A;
        public static final int umeng_fb_title=0x7F05003B;
        public static final int umeng_fb_write_contact_title=0x7F05003C;
    }
    public static final class layout {
        public static final int main=0x7F030003;
        public static final int umeng_fb_activity_conversation=0x7F03000A;
        public static final int umeng_fb_activity_help=0x7F03000B;
        public static final int umeng_fb_audio_dialog=0x7F03000C;
        public static final int umeng_fb_contact=0x7F03000D;
        public static final int umeng_fb_contact_spinner=0x7F03000E;
        public static final int umeng_fb_fragment=0x7F03000F;
        public static final int umeng_fb_fragment_question=0x7F030010;
        public static final int umeng_fb_image_dialog=0x7F030011;
        public static final int umeng_fb_input_contact=0x7F030012;
        public static final int umeng_fb_input_conversation=0x7F030013;
        public static final int umeng_fb_input_conversation_audio=0x7F030014;
        public static final int umeng_fb_reply_item_audio=0x7F030015;
        public static final int umeng_fb_reply_item_image=0x7F030016;
        public static final int umeng_fb_reply_item_text=0x7F030017;
        public static final int umeng_fb_welcome_item=0x7F030018;
    }


    public static final class id {

        public static final int closeBtn = 0x7f0a0019;

        public static final int umeng_fb_action_collapse = 0x7f0a0023;


        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0a0021;
        public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0a001F;
        public static final int umeng_fb_audio_dialog_count_tv = 0x7f0a0020;
        public static final int umeng_fb_audio_dialog_layout = 0x7f0a001E;

        public static final int umeng_fb_help_pager = 0x7f0a001D;
        public static final int umeng_fb_help_tabs = 0x7f0a001C;

        public static final int umeng_fb_contact_spinner =0x7f0a002D;


        public static final int umeng_fb_contact_title = 0x7f0a0022;

        public static final int fb_reply_item_view_line = 0x7f0a0033;
        public static final int fb_reply_item_view_tag = 0x7f0a0032;
        public static final int umeng_fb_container = 0x7f0a001B;
        public static final int umeng_fb_image_detail_imageview = 0x7f0a0029;
        public static final int umeng_fb_input_layout = 0x7f0a002A;
        public static final int umeng_fb_keyboard_tag_btn = 0x7f0a0034;
        public static final int umeng_fb_plus_btn =0x7f0a0031;
        public static final int umeng_fb_question = 0x7f0a0028;
        public static final int umeng_fb_record_btn = 0x7f0a0035;
        public static final int umeng_fb_record_tag_btn =0x7f0a0030;
        public static final int umeng_fb_reply_audio_duration = 0x7f0a0039;
        public static final int umeng_fb_reply_audio_layout = 0x7f0a0037;
        public static final int umeng_fb_reply_audio_play_anim = 0x7f0a0038;
        public static final int umeng_fb_reply_content = 0x7f0a003C;
        public static final int umeng_fb_reply_content_layout = 0x7f0a0036;
        public static final int umeng_fb_reply_date = 0x7f0a003A;
        public static final int umeng_fb_reply_image = 0x7f0a003D;
        public static final int umeng_fb_reply_item_view_line = 0x7f0a002C;

        public static final int umeng_fb_reply_item_view_tag = 0x7f0a002B;

        public static final int umeng_fb_reply_list = 0x7f0a0027;
        public static final int umeng_fb_resend = 0x7f0a003B;
        public static final int umeng_fb_send_btn = 0x7f0a002E;

        public static final int umeng_fb_send_content = 0x7f0a002F;
        public static final int umeng_fb_send_layout = 0x7f0a0025;
        public static final int umeng_fb_spinnerTarget=0x7f0a0024;


        public static final int umeng_fb_swipe_container = 0x7f0a0026;
        public static final int umeng_fb_welcome_info=0x7f0a003E;
    }
    public static final class drawable {
        public static final int icon = 0x7f020013;
        public static final int umeng_fb_action_replay=0x7f02001D;
        public static final int umeng_fb_arrow_right=0x7f02001E;
        public static final int umeng_fb_audio_dialog_cancel=0x7f02001F;
        public static final int umeng_fb_audio_dialog_content=0x7f020020;
        public static final int umeng_fb_audio_play_01=0x7f020021;

        public static final int umeng_fb_audio_play_02 = 0x7f020022;
        public static final int umeng_fb_audio_play_03=0x7f020023;

        public static final int umeng_fb_audio_play_bg=0x7f020024;

        public static final int umeng_fb_help_tab_bg=0x7f020025;
        public static final int umeng_fb_keyboard=0x7f020026;
        public static final int umeng_fb_plus =0x7f020027;

        public static final int umeng_fb_record=0x7f020028;
        public static final int umeng_fb_round_white_bg=0x7f020029;
    }

    public static final class dimen {

        public static final int umeng_fb_item_content_size=0x7f080013;

        public static final int umeng_fb_item_height=0x7f080014;

        public static final int umeng_fb_item_line_height=0x7f080015;

        public static final int umeng_fb_item_time_size=0x7f080016;

        public static final int umeng_fb_normal_size=0x7f080017;

        public static final int umeng_fb_record_btn_text_size=0x7f080018;

        public static final int umeng_fb_spinner_padding_left=0x7f080019;
    }
    public static final class color {
        public static final int umeng_fb_audo_dialog_bg=0x7f07000D;
        public static final int umeng_fb_background=0x7f07000E;
        public static final int umeng_fb_gray=0x7f07000F;
        public static final int umeng_fb_lightblue=0x7f070010;
        public static final int umeng_fb_line=0x7f070011;
        public static final int umeng_fb_secondary_text_light=0x7f070012;
        public static final int umeng_fb_tab_bg_pressed=0x7f070013;
        public static final int umeng_fb_white=0x7f070014;
    }





    public static final class array {
        public static final int umeng_fb_contact_key_array=0x7F060000;
        public static final int umeng_fb_contact_type_array=0x7F060001;
        public static final int umeng_fb_tabs_title=0x7F060002;
    }

    public static final class anim {
        public static final int umeng_fb_audio_play_anim=0x7F040000;

        public static final int umeng_fb_dialog_enter_anim=0x7F040001;
        public static final int umeng_fb_dialog_exit_anim=0x7F040002;
    }
}
