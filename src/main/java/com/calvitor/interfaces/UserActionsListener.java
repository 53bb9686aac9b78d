package com.calvitor.interfaces;

import com.calvitor.models.addsmile.AddSmile;
import com.calvitor.models.burnsmile.BurnSmile;
import com.calvitor.models.getaction.GetAction;
import com.calvitor.models.getbadgesandlevels.GetBadgesAndLevels;
import com.calvitor.models.getbadgesinfo.GetBadgesInfo;
import com.calvitor.models.getlevelsinfo.GetLevelsInfo;
import com.calvitor.models.getsmiles.GetSmiles;
import com.calvitor.models.getuseraction.GetUserAction;
import com.calvitor.models.getuserpoints.GetUserPoints;
import com.calvitor.models.getusersmiles.GetUserSmiles;
import com.calvitor.models.userlatestearnbadgelevel.UserLatestEarnbadgeLevel;

import org.json.JSONObject;

/**
 * Callbacks of a controller request: onStart, then on success onCompleted with the raw reply and
 * onCompleted with the parsed model of that controller, or onError with a message. Callers
 * override the model overload of the controller they use.
 */
public abstract class UserActionsListener {

    public abstract void onStart();

    public abstract void onError(String error);

    public abstract void onCompleted(JSONObject response);

    public void onCompleted(GetSmiles response) {
    }

    public void onCompleted(GetBadgesInfo response) {
    }

    public void onCompleted(GetLevelsInfo response) {
    }

    public void onCompleted(AddSmile response) {
    }

    public void onCompleted(BurnSmile response) {
    }

    public void onCompleted(GetAction response) {
    }

    public void onCompleted(GetBadgesAndLevels response) {
    }

    public void onCompleted(GetUserAction response) {
    }

    public void onCompleted(GetUserPoints response) {
    }

    public void onCompleted(GetUserSmiles response) {
    }

    public void onCompleted(UserLatestEarnbadgeLevel response) {
    }
}
