/*
 * The start: registers itself, binds to the proxy service, and keeps the method call handler and
 * the three event-stream handlers the platform side talks to.
 */
package com.pppanda.pppanda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.bridge.ActivityBinding;
import app.constant.ServiceStatus;
import app.main.ActivityRegistry;
import app.network.ActivityIntentCoroutine;
import app.network.ServiceConnector;
import app.network.StartupTask;

import channels.ActiveGroupsChannel;
import channels.GroupsChannel;
import channels.StatsChannel;

import platform.MultiTypeWrapper;

/**
 * onCreate registers the activity in ActivityRegistry first, then builds the method handler
 * through StartupTask kind 1, then binds with BIND_AUTO_CREATE so the service is created for the
 * binding. launchService later starts that service in the foreground, and
 * ProxyService.onStartCommand then launches the core.
 */
public class MainActivity extends Activity {
    /**
     * Starts as Stopped and is kept in step with the service by ServiceConnector.onStatusChanged.
     */
    public final MutableLiveData<ServiceStatus> serviceStatus = new MutableLiveData<>(ServiceStatus.Stopped);
    public final ServiceConnector serviceConnection = new ServiceConnector(this);
    public final MultiTypeWrapper activeGroupsHandler = new MultiTypeWrapper(10, new ActiveGroupsChannel());
    public final MultiTypeWrapper groupsHandler = new MultiTypeWrapper(11, new GroupsChannel());
    public final MultiTypeWrapper statsHandler = new MultiTypeWrapper(12, new StatsChannel());
    public ActivityBinding methodHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        // getSplashScreen exists only from API 31, so older versions skip the exit-animation
        // listener.
        if (Build.VERSION.SDK_INT >= 31) {
            getSplashScreen().setOnExitAnimationListener(view -> new StartupTask(2, view).invoke());
        }
        methodHandler = (ActivityBinding) new StartupTask(1, this).invoke();
        bindService(serviceConnection.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void launchService() {
        startForegroundService((Intent) new ActivityIntentCoroutine(2, null, 0).apply2(null, null));
    }
}
