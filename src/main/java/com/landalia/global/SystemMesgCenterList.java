/*
 * Keeps a static, newest-first list of system messages for the current account, mirrored in the
 * database through DataManager. getInstance builds it once: the account's rows are loaded,
 * messages a month old or more are deleted, and the read flag and sort are refreshed. insert,
 * update and delete then write to the database and adjust the shared list; only insert and update
 * are synchronized.
 */
package com.landalia.global;

import android.content.Intent;
import android.text.TextUtils;

import com.landalia.data.DataManager;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.data.SystemMesgCenter;
import com.landalia.utils.NotificationManagerUtil;
import com.landalia.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SystemMesgCenterList{

    public static SystemMesgCenterList mesgCenterList;
    /**
     * Replaced by the constructor with the rows loaded for the account; if the account id is
     * empty, it keeps whatever it held before.
     */
    private static List<SystemMesgCenter> lists = new ArrayList<SystemMesgCenter>();

    private boolean isReadAll = true; // 是否已读，true：已读全部；false：未读全部

    public SystemMesgCenterList(){
        if(!TextUtils.isEmpty(NpcCommon.mThreeNum)){
            lists = DataManager.findSysMessageByActiveUser(MyApp.app, NpcCommon.mThreeNum);
            deleteAfterOneMonth();
            refreshIsReadAll();
            Collections.sort(lists);
        }
    }

    public static SystemMesgCenterList getInstance() {
        if (null == mesgCenterList) {
            mesgCenterList = new SystemMesgCenterList();
        }
        return mesgCenterList;
    }

    synchronized public void insert(SystemMesgCenter mesgCenter) {
        // contains goes through equals, which compares mesgId, so a message whose id is already
        // listed is neither stored nor announced again.
        if (!lists.contains(mesgCenter)) {
            DataManager.insertSysMessage(MyApp.app, mesgCenter);
            lists.add(mesgCenter);
            Collections.sort(lists);
            if(Utils.isBackground(MyApp.app)){
                if (mesgCenter.getShowOption().equals("2")) {
                    long systemCenterTime = SharedPreferencesManager.getInstance().getSystemCenterTime(MyApp.app);
                    // Posts a notification only when the receive time differs from the last
                    // notified one by more than 2000 ms either way. Example: stored 10000, new
                    // 11500 gives a difference of 1500, so nothing is shown and the stored time
                    // stays 10000.
                    if ((mesgCenter.getRecieveTime() - systemCenterTime > 2000) || (mesgCenter.getRecieveTime() - systemCenterTime < -2000)) {
                        NotificationManagerUtil.getInstance().showNotification(mesgCenter);
                        SharedPreferencesManager.getInstance().putSystemCenterTime(MyApp.app, mesgCenter.getRecieveTime());
                    }
                }
            }else{
                if (mesgCenter.getShowOption().equals("1")) {
                    // In the foreground, showOption "1" sends a broadcast carrying the whole
                    // message as a Serializable extra under the key SystemMesgCenter.
                    Intent intent = new Intent();
                    intent.setAction("com.yyp2p.SHOW_SYSTEM_MESSAGE_POPUP");
                    intent.putExtra("SystemMesgCenter", mesgCenter);
                    MyApp.app.sendBroadcast(intent);
                }
            }
        }
    }

    synchronized public void update(SystemMesgCenter mesgCenter) {
        // Only writes the read state to the database, and only for a message whose id is listed;
        // the list itself is not touched.
        if (lists.contains(mesgCenter)) {
            DataManager.updateSysMessageReadState(MyApp.app, mesgCenter);
        }
    }

    public void refreshIsReadAll() {
        // True for an empty list; false as soon as one unread message is found.
        isReadAll = true;
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (!lists.get(i).getIsRead()) {
                    isReadAll = false;
                    break;
                }
            }
        } else {
            isReadAll = true;
        }
    }

    public List<SystemMesgCenter> getList() {
        // Returns the shared list itself, not a copy, so changes made by callers bypass the
        // database.
        return lists;
    }

    public boolean isReadAll() {
        refreshIsReadAll();
        return isReadAll;
    }

    public void delete(SystemMesgCenter mesgCenter){
        if(lists.contains(mesgCenter)){
            DataManager.deleteSysMessage(MyApp.app, mesgCenter.getMesgId());
            lists.remove(mesgCenter);
        }
    }

    private void deleteAfterOneMonth(){
        long currentTime = System.currentTimeMillis();
        List<SystemMesgCenter> oldList = new ArrayList<SystemMesgCenter>();
        for(int i=0;i<lists.size();i++){
            SystemMesgCenter mesgCenter = lists.get(i);
            // 30*24*3600 is evaluated as an int first, and the 1000L then widens it to
            // 2,592,000,000 ms; without the L the product would exceed the int range. Matches are
            // collected and removed after the loop so indexing stays valid.
            if((currentTime-mesgCenter.getRecieveTime())>=30*24*3600*1000L){
                DataManager.deleteSysMessage(MyApp.app, mesgCenter.getMesgId());
                oldList.add(mesgCenter);
            }
        }
        lists.removeAll(oldList);
    }

    public SystemMesgCenter getIsNotShow(){
        Iterator<SystemMesgCenter> iterator = lists.iterator();
        while(iterator.hasNext()){
            SystemMesgCenter center = iterator.next();
            // Returns the first match in list order, which after sorting is the newest unread
            // message with showOption "1" and isShow equal to NO_SHOW, or null if none matches.
            if(center.getShowOption().equals("1")&&center.getIsShow()==SystemMesgCenter.NO_SHOW&&!center.getIsRead()){
                return center;
            }
        }
        return null;
    }

    public SystemMesgCenter getSystemMesgCenterByMesID(String mesgID){
        Iterator<SystemMesgCenter> iterator = lists.iterator();
        while(iterator.hasNext()){
            SystemMesgCenter center = iterator.next();
            if(center.getMesgId().equals(mesgID)){
                return center;
            }
        }
        return null;
    }
}
