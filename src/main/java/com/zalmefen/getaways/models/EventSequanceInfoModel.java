package com.zalmefen.getaways.models;

/**
 * Counters of the current analytics session: every stored event takes the next sequence_no, and
 * screen_sequence_number counts the screens shown. Both restart at 1 with each session.
 */
public class EventSequanceInfoModel {
    private static int sequence_no = 1;
    private static int screen_sequence_number = 1;

    public static int getSequence_no() {
        return sequence_no;
    }

    public static void setSequence_no(int sequence_no) {
        EventSequanceInfoModel.sequence_no = sequence_no;
    }

    public static int getScreen_sequence_number() {
        return screen_sequence_number;
    }

    public static void setScreen_sequence_number(int screen_sequence_number) {
        EventSequanceInfoModel.screen_sequence_number = screen_sequence_number;
    }
}
