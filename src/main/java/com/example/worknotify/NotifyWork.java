/*
 * Runs as a WorkManager job that turns the input Data scheduled by CreateWork into a posted
 * notification. doWork first makes sure the notification channel exists. It then builds a
 * PendingIntent that launches the package named under the Bundle key. Finally it builds the
 * notification from the title, content and icon names and posts it under the given id. The static
 * channels set is shared by all worker instances in the process and only records that the one
 * channel has been created, so the system call is made once per process.
 */
package com.example.worknotify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashSet;
import java.util.Set;

public class NotifyWork extends Worker {

    private static Set<String> channels = new HashSet<>();

    public final static String Bundle = "Bundle";
    public final static String Title = "Title";
    public final static String Content = "Content";
    public final static String SmallIcon = "SmallIcon";
    public final static String LargeIcon = "LargeIcon";
    public final static String SoundName = "SoundName";
    public final static String NotificationId = "NotificationId";


    /**
     * Used both to create the channel and to build each notification, so the two uses must keep
     * the same value.
     */
    private final static String CHANNEL_ID = "1000";
    private final static String CHANNEL_NAME = "NOTIFICATION";
    private final static String CHANNEL_DESCRIPTION = "DESCRIPTION";

    /***
     * workmanager 必须这么写，不然启动程序出错，找不到类没法运行
     */
    public NotifyWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        Data inputData = getInputData();
        //检测通知渠道
        createNotificationChannel(inputData);
        //根据Bundle确定消息指向的程序
        PendingIntent pendingIntent = CreatePendingIntent(inputData);
        //创建通知
        NotificationCompat.Builder builder = CreateNotificationBuilder(inputData, pendingIntent);
        //发送通知
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // A missing id defaults to 0; posting again under an id already shown replaces that
        // notification instead of adding another.
        notificationManagerCompat.notify(inputData.getInt(NotificationId, 0), builder.build());

        return ListenableWorker.Result.success();
    }

    private void createNotificationChannel(Data inputData) {
        // The set is filled only on Android O and later, so on older devices this check never
        // returns early, though the block below does nothing there either.
        if (channels.contains(CHANNEL_ID)) return;

        //是否Android O之上设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Importance is raised to high here, before registration, because the app cannot
            // change it once the channel exists.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            getApplicationContext().getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
            channels.add(CHANNEL_ID);
        }
    }

    /***
     * 创建打开指定程序的PendingIntent
     */
    private PendingIntent CreatePendingIntent(Data inputData) {
        String targetApp = inputData.getString(Bundle);
        int notificationId = inputData.getInt(NotificationId, 0);

        //获取指定App的启动Intent
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(targetApp);
        // No app launches for the Bundle: the notification is posted without a tap action.
        if (intent == null) return null;

        //创建通知响应意向，这边是打开指定app
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only the remainder tells these PendingIntents apart: ids 5 and 25 both give request code
        // 5, and with FLAG_UPDATE_CURRENT they share one PendingIntent whose intent is refreshed
        // by the newer notification; a negative id gives a negative code, e.g. -3.
        int requestCode = notificationId % 20;
        return PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /***
     * 创建通知
     */
    private NotificationCompat.Builder CreateNotificationBuilder(Data inputData, PendingIntent pendingIntent) {
        String title = inputData.getString(Title);
        String content = inputData.getString(Content);
        String smallIcon = inputData.getString(SmallIcon);
        String largeIcon = inputData.getString(LargeIcon);
        String soundName = inputData.getString(SoundName);
        String bundle = inputData.getString(Bundle);

        //创建通知
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        //设定通知栏的图标，icon的资源文件名称
        notification.setSmallIcon(GetIconId(smallIcon));
        // With a null or empty name no large icon is set at all, so the lookup and bitmap decode
        // are skipped.
        if (largeIcon != null && largeIcon.length() > 0) {
            notification.setLargeIcon(GetLargetIcon(largeIcon));
        }
        // On Android O and later the channel's importance and sound decide how the notification
        // alerts; this sound and the priority below take effect on older versions.
        notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notification.setContentTitle(title);
        notification.setContentText(content);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        //设置时间，使通知根据时间顺序排列
        notification.setWhen(System.currentTimeMillis());
        //设置自定义响应
        notification.setContentIntent(pendingIntent);
        //配置通知的一些属性
        notification.setColor(0xFF0483A0);//通知强调色
        notification.setChannelId(CHANNEL_ID);
        // Removes the notification when the user taps it and its content intent fires.
        notification.setAutoCancel(true);
        return notification;
    }

    /***
     * 根据资源名称获取资源id
     * @param resourceName 资源名称
     * @return 指定图标资源id
     */
    private int GetIconId(String resourceName) {
        Resources resources = getApplicationContext().getResources();
        return resources.getIdentifier(resourceName, "drawable", getApplicationContext().getPackageName());
    }

    private Bitmap GetLargetIcon(String iconName) {
        int id = GetIconId(iconName);
        return BitmapFactory.decodeResource(getApplicationContext().getResources(), id);
    }

    /***
     * 获取App的程序图标，来自AndroidManifest.xml中的icon指向ID
     * @param context Activity
     * @return 程序图标ID
     */
    private int GetAppIconId(Context context) {
        //获取程序图标
        try {
            // Returns the icon resource id declared for the application, or 0 when the lookup
            // throws.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            return applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void LogT(Data inputData) {
        String title = inputData.getString(Title);
        String content = inputData.getString(Content);
        Log.e("调试Notify：", "Title:" + title + " _Content:" + content);
    }

}
