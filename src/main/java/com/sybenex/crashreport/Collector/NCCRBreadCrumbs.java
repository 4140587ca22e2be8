/*
 * Keeps a bounded first-in-first-out queue of breadcrumb records, each a JSON object with a
 * numeric type, text and a timestamp, and mirrors it into the shared preferences file
 * "nccrBreadCrumb" under the key "breadCrumbs". LeaveBreadCrumb trims the text, evicts the oldest
 * entries, appends the record and saves the whole queue as its string form. That form reads as a
 * JSON array, which LoadBreadCrumbs parses back to rebuild the queue. GetBreadCrumbs returns
 * either the live queue or a copy of its tail after the second-to-last handled exception.
 */
package com.sybenex.crashreport.Collector;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybenex.crashreport.NCCRLogManager;
import com.sybenex.crashreport.NCCrashReporter;
import com.sybenex.crashreport.Utility.TimeStampUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NCCRBreadCrumbs {

    /**
     * Upper bound on queue size, enforced only when a breadcrumb is added; with a value of zero or
     * less the queue is emptied and then holds the one new entry.
     */
    int maxCount;
    /**
     * Holds JSON objects, built by LeaveBreadCrumb or taken from the parsed array in
     * LoadBreadCrumbs; the head is the oldest entry.
     */
    Queue<Object> breadCrumbsQue;

    public NCCRBreadCrumbs(int maxCount) {
        this.maxCount = maxCount;
        this.breadCrumbsQue = new LinkedList<Object>();

        NCCRLogManager.v("NCCRBreadCrumbs is initialized with max count : " + String.valueOf(maxCount));
    }

    /**
     * Each value is the number written to a record's "type" field and compared when GetBreadCrumbs
     * looks for handled exceptions.
     */
    public enum BREADCRUMB_TYPE {

        USER_DEFINED(0),
        HANDLED_EXCEPTION(1),
        UN_HANDLED_EXCEPTION(2),
        NCCR_INFO(3),
        ;

        private final int value;

        BREADCRUMB_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the values; a code with no match, such as 7, returns null.
         */
        public static BREADCRUMB_TYPE Convert(int code) {
            for (BREADCRUMB_TYPE breadcrumb_type : BREADCRUMB_TYPE.values()) {
                if (breadcrumb_type.getValue() == code) {
                    return breadcrumb_type;
                }
            }
            return null;
        }
    }

    public boolean LeaveBreadCrumb(String detail) {
        return LeaveBreadCrumb(detail, BREADCRUMB_TYPE.USER_DEFINED, null);
    }

    public boolean LeaveBreadCrumb(String detail, BREADCRUMB_TYPE type) {
        return LeaveBreadCrumb(detail, type, null);
    }

    /**
     * A null detail returns false and leaves both the queue and storage untouched; a null
     * timestamp is replaced with the current time in ISO 8601 form.
     */
    public boolean LeaveBreadCrumb(String detail, BREADCRUMB_TYPE type, String timestamp) {
        NCCRLogManager.v("LeaveBreadCrumb : " + detail);
        if (detail == null) {
            return false;
        }

        if (null == timestamp) {
            timestamp = TimeStampUtil.getISO8601StringForCurrentDate();
        }
        JSONObject jsonBreadCrumb = new JSONObject();
        try {

            int limitlength = 240;
            // A 300-character detail keeps its first 240 characters; exactly 240 is cut to the
            // same text.
            if (detail.length() >= limitlength) {
                detail = detail.substring(0, limitlength);
                NCCRLogManager.v("LeaveBreadCrumb is not allowed for more than " + limitlength + " characters.");
            }

            // Polls until the size is below maxCount, so after the offer the size is at most
            // maxCount: with maxCount 3 and three entries, one is dropped and the new one makes
            // three again.
            while (!this.breadCrumbsQue.isEmpty() && this.breadCrumbsQue.size() >= this.maxCount) {
                this.breadCrumbsQue.poll();
            }

            jsonBreadCrumb.put("type", type.getValue());
            jsonBreadCrumb.put("breadcrumb", detail);
            jsonBreadCrumb.put("time", timestamp);

        } catch (NullPointerException e) {
            NCCRLogManager.e("LeaveBreadCrumb 문자열 자르기에 실패하였습니다.");
        } catch (JSONException e) {
            NCCRLogManager.e("LeaveBreadCrumb JSON 데이터 입력에 실패하였습니다.");
        } catch (Exception e) {
            NCCRLogManager.e("LeaveBreadCrumb : 처리하지 않은 예외가 발생하였습니다");
        }

        // Only a successful offer is followed by SaveBreadCrumbs, so storage always reflects the
        // queue after the addition.
        boolean isOfferd = this.breadCrumbsQue.offer(jsonBreadCrumb);

        if (isOfferd) {
            // 성공시에만 저장
            SaveBreadCrumbs();
        } else {
            NCCRLogManager.e("LeaveBreadCrumb : breadCrumbsQue.offer failed !!!");
        }

        return isOfferd;
    }

    /**
     * With false, the caller receives the queue object itself rather than a copy, so changes to it
     * alter this instance's state.
     */
    public Queue<Object> GetBreadCrumbs(boolean need_last_handled) {
        if (need_last_handled == false) {
            NCCRLogManager.v("GetBreadCrumbs : " + this.breadCrumbsQue.toString());
            return this.breadCrumbsQue;
        }

        Queue<Object> lastHandledBreadCumbs = new LinkedList<Object>();
        // The queue is copied into a list so it can be walked backward from the newest entry.
        List<Object> BreadCrumbList = new ArrayList<Object>(this.breadCrumbsQue);
        ListIterator<Object> it = BreadCrumbList.listIterator(BreadCrumbList.size());

        int limit_cnt = 1;
        // loop counter
        int cnt = 0;
        int handledException_cnt = 0;
        int	start_index = 0;
        while(it.hasPrevious()) {

            // Counting at the loop top, the break comes one step after the second handled
            // exception from the end. Example: types [U,H,U,H,U] give cnt 4, so start_index = 5 -
            // 4 + 1 = 2 and the result holds entries 2..4. Fewer than two handled exceptions
            // leaves start_index 0 and returns the whole queue.
            if(handledException_cnt > limit_cnt) {
                // 최신에서 역순으로 2번째 handled exception을 만나면
                // 이 시점까지 cnt가 역순으로의 index가 됨
                start_index = this.breadCrumbsQue.size() - cnt + 1;
                break;
            }

            Object obj = it.previous();

            try {
                JSONObject jsonBreadCrumb = null;
                jsonBreadCrumb = new JSONObject(obj.toString());
                // The type is read back through its string form; a missing or non-numeric type is
                // logged, the entry still advances cnt, and it is not counted as handled.
                int type = Integer.valueOf(jsonBreadCrumb.get("type").toString());
                if(type == BREADCRUMB_TYPE.HANDLED_EXCEPTION.getValue()) {
                    handledException_cnt++;
                }
            } catch (JSONException e) {
                NCCRLogManager.e("GetBreadCrumbs JSON 데이터 변환에 실패하였습니다.");
            } catch (Exception e) {
                NCCRLogManager.e("GetBreadCrumbs : 처리하지 않은 예외가 발생하였습니다");
            }

            cnt++;
        }

        // Covers the walk ending right after the second handled exception is found at the oldest
        // entry: for types [H,H], cnt is 2, so start_index = 2 - 2 + 1 = 1 and only the newer H is
        // returned.
        if(start_index == 0 && handledException_cnt > limit_cnt) {
            start_index = this.breadCrumbsQue.size() - cnt + 1;
        }

        cnt =  0;
        // The tail is copied into a new queue, so the caller cannot change the stored queue
        // through this result.
        for(Object obj : this.breadCrumbsQue)
        {
            if(cnt >= start_index) {
                lastHandledBreadCumbs.offer(obj);
            }
            cnt++;
        }

        NCCRLogManager.v("GetBreadCrumbs : " + lastHandledBreadCumbs.toString());
        return lastHandledBreadCumbs;
    }

    /**
     * The in-memory queue is emptied first, so the SaveBreadCrumbs call at the end finds it empty
     * and writes nothing; the key removal is what clears storage.
     */
    public void ClearBreadCrumbs() {
        this.breadCrumbsQue.clear();
        try {
            Context context = NCCrashReporter.GetApplicationContext();
            context.getSharedPreferences("nccrBreadCrumb", Context.MODE_PRIVATE).edit().remove("breadCrumbs").apply();
        } catch (Exception e) {
            NCCRLogManager.e("ClearBreadCrumbs : 처리하지 않은 예외가 발생하였습니다");
        }
        SaveBreadCrumbs();
    }

    public void SaveBreadCrumbs() {
        if(breadCrumbsQue == null) {
            return;
        }

        // An empty queue leaves whatever was stored earlier in place.
        if(breadCrumbsQue.size() == 0) {
            return;
        }

        Context context = NCCrashReporter.GetApplicationContext();
        try {
            SharedPreferences nccrPref = context.getSharedPreferences("nccrBreadCrumb", Context.MODE_PRIVATE);
            // A LinkedList prints its elements, here JSON objects, between brackets and separated
            // by commas, which forms the JSON array text LoadBreadCrumbs expects.
            String val = breadCrumbsQue.toString();
            nccrPref.edit().putString("breadCrumbs", val).apply();
            nccrPref.edit().commit();
        } catch (Exception e) {
            NCCRLogManager.e("SaveBreadCrumbs : 처리하지 않은 예외가 발생하였습니다");
        }

    }

    public void LoadBreadCrumbs() {
        // These two calls sit outside the try, so an exception from getting the context or the
        // preferences reaches the caller.
        Context context = NCCrashReporter.GetApplicationContext();
        SharedPreferences nccrPref = context.getSharedPreferences("nccrBreadCrumb", Context.MODE_PRIVATE);
        if(nccrPref == null) {
            return;
        }

        String val = nccrPref.getString("breadCrumbs", null);
        if(val == null) {
            return;
        }

        try {
            // The queue is cleared only after this parse succeeds, so unreadable stored text keeps
            // the current entries.
            JSONArray jsonBreadCrumb = new JSONArray(val);
            NCCRLogManager.v(jsonBreadCrumb.toString());

            this.breadCrumbsQue.clear();
            // Loaded entries are not trimmed to maxCount; the next LeaveBreadCrumb evicts down to
            // the limit.
            for(int i=0;i<jsonBreadCrumb.length();i++){
                this.breadCrumbsQue.offer(jsonBreadCrumb.get(i));
            }

            NCCRLogManager.v("LoadBreadCrumbs : " + this.breadCrumbsQue.toString());

        } catch (JSONException e) {
            NCCRLogManager.e("LoadBreadCrumbs JSON 데이터 로딩에 실패하였습니다.");
        } catch (Exception e) {
            NCCRLogManager.e("LoadBreadCrumbs : 처리하지 않은 예외가 발생하였습니다");
        }


    }

}
