/*
 * Schedules NotifyWork runs through WorkManager, either once after a delay or repeatedly at a
 * fixed interval. The notification's text, icon names, target package and id go in as input Data
 * built by SetData. One-time and periodic requests carry different tags, so CancelAllByTag can
 * cancel one kind, while CancelAllNotification cancels every work request of the app.
 */
package com.example.worknotify;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

public class CreateWork {

    private final String oneTimeTag = "NotifyTag1";
    private final String periodicTag = "NotifyTag2";

    public void CreateOneTimeWork(Context context, String bundle, String title, String content, String smallIcon, String largeIcon, String SoundName, int notificationId, int initialDelaySeconds) {
        //创建传递参数
        Data inputData = SetData(bundle, title, content, smallIcon, largeIcon, SoundName, notificationId);
        //数据请求
        WorkRequest request = new OneTimeWorkRequest
                .Builder(NotifyWork.class)
                .setInputData(inputData)
                .setInitialDelay(initialDelaySeconds, TimeUnit.SECONDS)//延迟秒数执行开始任务
                .addTag(oneTimeTag)
                .build();
        // Each call enqueues a new independent request. Calling twice with the same notificationId
        // schedules two runs, which post to the same id, so the later one replaces the earlier.
        WorkManager.getInstance(context)  //上下文对象
                .enqueue(request);        //异步请求这个任务

    }

    public void CreatePeriodicWork(Context context, String bundle, String title, String content, String smallIcon, String largeIcon, String SoundName, int notificationId, int initialDelaySeconds, int intervalSeconds) {
        //此方式，周期性出现，如果没有取消。有重启也会出现
        //创建传递参数
        Data inputData = SetData(bundle, title, content, smallIcon, largeIcon, SoundName, notificationId);
        //数据请求
        PeriodicWorkRequest request = new PeriodicWorkRequest
                .Builder(NotifyWork.class, intervalSeconds, TimeUnit.SECONDS)
                .setInputData(inputData)
                .setInitialDelay(initialDelaySeconds, TimeUnit.SECONDS)//延迟秒数执行开始任务
                .addTag(periodicTag)
                .build();
        WorkManager.getInstance(context)  //上下文对象
                .enqueue(request);        //异步请求这个任务
    }

    /**
     * The keys are the NotifyWork constants that its worker reads back; if either side is renamed,
     * the worker gets null strings and id 0.
     */
    private Data SetData(String bundle, String title, String content, String smallIcon, String largeIcon, String SoundName, int notificationId) {
        //创建传递参数
        return new Data.Builder()
                .putString(NotifyWork.Bundle, bundle)
                .putString(NotifyWork.Title, title)
                .putString(NotifyWork.Content, content)
                .putString(NotifyWork.SmallIcon, smallIcon)
                .putString(NotifyWork.LargeIcon, largeIcon)
                .putString(NotifyWork.SoundName, SoundName)
                .putInt(NotifyWork.NotificationId, notificationId)
                .build();
    }

    public void CancelAllNotification(Context context) {
        // Cancels all WorkManager work in the app, including work enqueued outside this class.
        WorkManager.getInstance(context).cancelAllWork();
    }

    public void CancelAllByTag(Context context, String tag) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }

}
