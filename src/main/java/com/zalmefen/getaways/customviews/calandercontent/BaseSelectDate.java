package com.zalmefen.getaways.customviews.calandercontent;

/**
 * A calendar entry that can be picked. Select states: 0 none, 1 inside the range, 2 range start,
 * 3 range end, 4 start picked without an end yet.
 */
public class BaseSelectDate extends BaseNavDate {

    private int selectState;
    private boolean enable = true;

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
