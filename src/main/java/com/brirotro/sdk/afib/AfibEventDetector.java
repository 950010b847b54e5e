/*
 * Turns model verdicts on RRI windows into AFib episodes. handleAfibEvent runs
 * BrirotroLibrary.afib_predict and classifies the window using the activity majority of its
 * samples. judgeEventEdge then buffers events that follow each other with gaps under two minutes
 * until totalCount are collected. judgeAfibGroup counts the AFib events against validCount and
 * publishes Start or Append events while an episode runs, or one End event when it stops, all
 * sharing currentEventId. totalCount and validCount are static, so setThresholds changes every
 * instance.
 */
package com.brirotro.sdk.afib;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.data.stream.afib.EventHandler;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.util.ArrayList;
import java.util.List;

public class AfibEventDetector {

    /**
     * Events of the group being filled; emptied on a gap, after every group decision and on reset.
     */
    public ArrayList<Event> edgeEventList = new ArrayList<>();
    /**
     * Last event added; it survives group decisions so continuity is still checked across groups,
     * and only reset clears it.
     */
    public Event preEdgeEvent;
    /**
     * Id shared by all events published for the running episode; -1 when none is open.
     */
    public long currentEventId = -1;
    /**
     * True from a published Start until the matching End.
     */
    public volatile boolean isCurrentEventStarted = false;
    public boolean flash = false;

    public static int totalCount = 10; //判断EventGroup的总长度
    public static int validCount = 5;  //判断EventGroup中阳性的个数

    public AfibEventDetector(boolean isTest) {
        flash = isTest;
    }

    public static void setThresholds(int totalCount, int validCount) {
        AfibEventDetector.totalCount = totalCount;
        AfibEventDetector.validCount = validCount;
    }

    /**
     * dataList must be non-empty because its first and last samples are read for logging. The
     * result is null until a group completes, and also when a completed group publishes nothing.
     */
    public Event handleAfibEvent(Device device, DataReceiveListener listener, ArrayList<SampleData> dataList, double[] rriList) {
        EventHandler.log("handleAfibEvent, dataList startTime: " + dataList.get(0).getData(DataType.DataKey.time) + ", dataList endTime = " + dataList.get(dataList.size() - 1).getData(DataType.DataKey.time), flash);
        int afib = BrirotroLibrary.afib_predict(rriList);
        boolean isActivity = isActivity(dataList);
        EventHandler.log("handleAfibEvent, afib_predict = " + afib + ", isActivity = " + isActivity, flash);

        Event event = null;
        // A positive verdict counts as AFib only if the window was mostly inactive. Codes 0,
        // negative and above 1 all become Unknown, and negatives also log an error; non-AFib
        // events take their start time as eventId.
        if (afib == 1) {
            if (isActivity) {
                event = EventHandler.getEvent(device, Event.EventType.Activity, dataList, flash);
                event.eventId = event.getStartTime();
            } else {
                event = EventHandler.getEvent(device, Event.EventType.AFib, dataList, flash);
            }
        } else if (afib == 0) {
            event = EventHandler.getEvent(device, Event.EventType.Unknown, dataList, flash);
            event.eventId = event.getStartTime();
        } else if (afib < 0) {
            VitalLog.e("afib detect on error: code = " + afib);
            event = EventHandler.getEvent(device, Event.EventType.Unknown, dataList, flash);
            event.eventId = event.getStartTime();
        } else {
            event = EventHandler.getEvent(device, Event.EventType.Unknown, dataList, flash);
            event.eventId = event.getStartTime();
        }
        event = judgeEventEdge(device, listener, event);
        return event;
    }

    /**
     * Strict majority: 5 active of 10 gives false, 6 of 10 gives true.
     */
    public final boolean isActivity(ArrayList<SampleData> dataList) {
        if (dataList == null || dataList.isEmpty()) return false;
        int activeSize = 0;
        for (int i = 0; i < dataList.size(); i++) {
            Boolean aBoolean = (Boolean) dataList.get(i).getData(DataType.DataKey.activity);
            if (aBoolean) activeSize++;
        }

        if (activeSize * 2 > dataList.size()) return true;
        return false;
    }

    public final void clearEdgeEvents() {
        edgeEventList.clear();
    }

    /**
     * The first event after reset or a gap starts a new run without being compared.
     */
    public final Event judgeEventEdge(Device device, DataReceiveListener listener, Event event) {
        if (event == null) {
            return null;
        }
        if (preEdgeEvent == null) {
            addEdgeEvent(event);
            return null;
        }

        boolean isContinious = isContinuous(preEdgeEvent, event);
        if (!isContinious) {
            EventHandler.log("judgeEventEdge isContinious = false, preEdgeEvent = " + preEdgeEvent + ", event = " + event, flash);
            clearEdgeEvents();
            addEdgeEvent(event);
            return null;
        }
        addEdgeEvent(event);
        //预缓存阈值后,再进行afib判断处理
        if (edgeEventList.size() < totalCount) return null;
        // The list only grows past totalCount if setThresholds lowered it between calls; the
        // oldest events are dropped first.
        while (edgeEventList.size() > totalCount) {
            edgeEventList.remove(0);
        }

        return judgeAfibGroup(device, listener, edgeEventList);
    }

    public final void addEdgeEvent(Event event) {
        preEdgeEvent = event;
        edgeEventList.add(event);
        EventHandler.log("judgeEventEdge, add event = " + event.toString() + ", edgeEventList.size = " + edgeEventList.size(), flash);
    }

    /**
     * With totalCount 10 and validCount 5, a group holding 6 AFib events opens an episode (Start,
     * eventId = merged start time) or continues one (Append, same id). A later group with 3 AFib
     * events closes it with an End carrying the old id. A non-AFib group with no open episode
     * publishes nothing and returns null.
     */
    public final Event judgeAfibGroup(Device device, DataReceiveListener listener, ArrayList<Event> edgeEventList) {
        int afibCount = countAfibEvents(edgeEventList);
        boolean isAfibGroup = isEnoughAfib(afibCount, validCount);
        EventHandler.log("judgeEventEdge, isAfibGroup = " + isAfibGroup + ", isCurrentEventStarted = " + (isCurrentEventStarted) + ", sTotalCount = " + totalCount + ", sValidCount = " + validCount + ", afibCount = " + afibCount, flash);
        Event mergedEvent = null;
        if (isAfibGroup) {
            //事件组内是afib
            mergedEvent = mergeEvents(edgeEventList, Event.Tag.Start);
            mergedEvent.extras = totalCount + "/" + validCount + "/" + afibCount;
            if (isCurrentEventStarted) {
                mergedEvent = mergeEvents(edgeEventList, Event.Tag.Append);
                //还是延用之前的事件id
                mergedEvent.eventId = currentEventId;
            } else {
                isCurrentEventStarted = true;
                mergedEvent = mergeEvents(edgeEventList, Event.Tag.Start);
                mergedEvent.eventId = currentEventId = mergedEvent.startTime;
            }
            mergedEvent.extras = totalCount + "/" + validCount + "/" + afibCount;
            EventHandler.publishEvent(device, listener, mergedEvent);
        } else {
            //事件组内不是afib
            if (isCurrentEventStarted) {
                //先前有事件
                isCurrentEventStarted = false;
                mergedEvent = mergeEvents(edgeEventList, Event.Tag.End);
                // The End event keeps only its times, id and extras; its samples are dropped after
                // the times were taken from them.
                mergedEvent.dataList = new ArrayList<>();
                //要更新为之前的eventId
                mergedEvent.eventId = currentEventId;
                mergedEvent.extras = totalCount + "/" + validCount + "/" + afibCount;
                EventHandler.publishEvent(device, listener, mergedEvent);
            } else {
                //先前无事件,不影响
            }
            currentEventId = -1;
        }
        if (mergedEvent != null) {
            EventHandler.log("there is a afib event: device = " + device + ", listener = " + listener + ", event = " + mergedEvent, flash);
        }

        // Groups never overlap: the next group starts from the next event.
        clearEdgeEvents();
        return mergedEvent;
    }

    public final int countAfibEvents(ArrayList<Event> edgeEventList) {
        int count = 0;
        for (int i = 0; i < edgeEventList.size(); i++) {
            if (edgeEventList.get(i).getEventType() == Event.EventType.AFib) {
                count++;
            }
        }
        return count;
    }

    /**
     * Continuous means the next start is strictly after the previous end and less than 120000 ms
     * later. For example, end 10000 and start 70000 give 60000, which is continuous, while a start
     * equal to the end is not. An exception from the time getters is printed and counted as a gap.
     */
    public static boolean isContinuous(Event preData, Event data) {
        // how to: use (data.startTime - preData.endTime < 2 mins)
        boolean isContinious = false;
        if (preData == null || data == null) {
            throw new RuntimeException("can not compare a null data");
        }
        try {
            long time1 = preData.getEndTime();
            long time2 = data.getStartTime();
            long deltaTime = time2 - time1;
            isContinious = 0 < deltaTime && deltaTime < 2 * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isContinious;
    }

    //输入连续且为afib的事件列表,来合并得到一个新的事件返回,时间信息正确;
    //新事件extras不能设置,需在外面设置
    public final Event mergeEvents(List<Event> edgeEventList, Event.Tag tag) {
        // Start skips the leading non-AFib events, so Unknown, AFib, Unknown, AFib merges the
        // samples of the last three. Append and End concatenate every event's samples. The start
        // and end times come from the first and last merged samples.
        Event newEvent = new Event();
        newEvent.eventType = Event.EventType.AFib;
        newEvent.device = edgeEventList.get(0).device;
        //Start: 从第一个afib事件开始合并,其后的事件全部合并
        if (tag == Event.Tag.Start) {
            boolean afibFlag = false;
            for (int i = 0; i < edgeEventList.size(); i++) {
                if (!afibFlag) {
                    if (edgeEventList.get(i).eventType == Event.EventType.AFib) {
                        newEvent.dataList.addAll(edgeEventList.get(i).dataList);
                        afibFlag = true;
                    }
                } else {
                    newEvent.dataList.addAll(edgeEventList.get(i).dataList);
                }
            }
        } else {
            for (int i = 0; i < edgeEventList.size(); i++) {
                newEvent.dataList.addAll(edgeEventList.get(i).dataList);
            }
        }

        newEvent.eventTag = tag;
        newEvent.startTime = (long) newEvent.dataList.get(0).getData(DataType.DataKey.time);
        newEvent.flash = flash;
        newEvent.endTime = (long) newEvent.dataList.get(newEvent.dataList.size() - 1).getData(DataType.DataKey.time);
        return newEvent;
    }

    /**
     * The episode state (isCurrentEventStarted, currentEventId) is left as it is.
     */
    public void reset() {
        clearEdgeEvents();
        preEdgeEvent = null;
    }

    /**
     * The threshold is inclusive: 5 of 5 is enough.
     */
    public final boolean isEnoughAfib(int afibCount, int validCount) {
        return afibCount >= validCount;
    }
}
