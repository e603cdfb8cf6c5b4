/*
 * Holds a cover image, a show flag and a rule type, and broadcasts changes through EventBus.
 * UpdateEven copies another instance's values into the application's shared instance only while
 * the current activity is MainActivity, then always posts "optionTicket", and posts "showNotify"
 * only when canShow is true and typeRule is 2.
 */
package com.zenvefen.Commpont;

import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class EvenManager {
    public String imgCover;
    public boolean canShow;
    public int typeRule;

    public void setEven(String imgCover, boolean canShow, int typeRule) {
        this.imgCover = imgCover;
        this.canShow = canShow;
        this.typeRule =typeRule;
    }

    public void UpdateEven(EvenManager evenManager) {
        optionEven(evenManager);
    }
    private void optionEven(EvenManager eventObj){
        MainApplication mainApplication = MainApplication.getInstance();
        if (mainApplication.collector.getCurAty() instanceof MainActivity){
            mainApplication.even.setEven(eventObj.imgCover,eventObj.canShow,eventObj.typeRule);
        }
        EventMsg msg = new EventMsg();
        msg.setMsg("optionTicket");
        EventBus.getDefault().post(msg);
        // Example: canShow true with typeRule 1 posts only "optionTicket".
        if(eventObj.canShow &&  eventObj.typeRule == 2){
            EventMsg msg1 = new EventMsg();
            msg1.setMsg("showNotify");
            EventBus.getDefault().post(msg1);
        }
    }
}
