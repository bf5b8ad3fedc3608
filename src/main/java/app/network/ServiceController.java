/*
 * Runs the proxy core for the host service: launches it from the config file, reloads it, stops
 * it, and publishes its status to bound callbacks. launchService is a suspending function in its
 * compiled form: ContinuationState carries it across its one suspension.
 */
package app.network;

import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.constant.ServiceStatus;
import app.proxy.control.SystemResultHandler;

import com.hiddify.hiddify.bg.ServiceBinder;

import io.nekohasekai.libbox.BoxService;
import io.nekohasekai.libbox.CommandServer;
import io.nekohasekai.libbox.CommandServerHandler;
import io.nekohasekai.libbox.Libbox;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A start runs launchService in two steps, split by a post to the main looper. Step 0 registers
 * the receiver and starts the command server and the network monitor, or on a reload only closes
 * the old core. Step 1 reads the config file, starts a new core and publishes Started. An observer
 * on status passes each change to serviceBinder. An exception in either step is broadcast as a
 * message and followed by stopService. instance is set only in step 1 and cleared by stopService.
 */
public final class ServiceController implements CommandServerHandler {
    /** The running controller, or null when no core runs. */
    public static volatile ServiceController instance;

    public final Service hostService;
    public final ServiceNotification notification;
    public final ServiceBinder serviceBinder = new ServiceBinder();
    /**
     * LiveData.setValue requires the main thread. For a start this holds, because step 0 runs from
     * onStartCommand and step 1 is posted to the main looper.
     */
    public final MutableLiveData<ServiceStatus> status = new MutableLiveData<>(ServiceStatus.Stopped);
    public volatile String notificationTitle = "";
    public volatile BoxService boxService;
    private final ReceiverDispatcher receiver = new ReceiverDispatcher(0, this);
    private CommandServer commandServer;

    public ServiceController(Service hostService) {
        this.hostService = hostService;
        this.notification = new ServiceNotification(hostService);
        status.observeForever(new ObserverAdapter(new CallbackHandler(1, serviceBinder)));
    }

    /**
     * Step 0 prepares a start (or closes the old core on a reload) and suspends once on the main
     * looper; step 1 starts a core from the config file.
     */
    public Object launchService(boolean reload, Continuation completion) {
        ContinuationState state;
        // A state whose label carries the high bit is being resumed, so the bit is cleared and its
        // saved step is used. Any other completion gets a new state starting at step 0.
        if (completion instanceof ContinuationState && (((ContinuationState) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ContinuationState) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ContinuationState(this, (ContinuationImpl) completion);
        }
        try {
            switch (state.label) {
                case 0:
                    ResultKt.throwOnFailure(state.value);
                    // A reload keeps the receiver, command server and monitor, and closes only the
                    // old core, which step 1 then replaces.
                    if (reload) {
                        if (boxService != null) {
                            boxService.close();
                        }
                    } else {
                        status.setValue(ServiceStatus.Starting);
                        notification.show();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.sb.plugin.channel.prefix.SERVICE_CLOSE");
                        filter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
                        filter.addAction("com.sb.plugin.channel.prefix.sfa.SERVICE_RELOAD");
                        hostService.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                        commandServer = Libbox.newCommandServer(this);
                        commandServer.start();
                        DefaultNetworkMonitor.start();
                    }
                    // The reload flag is saved before the post because step 1 reads it back from
                    // state.flag. The post makes step 1 run after the current main-thread work.
                    state.controller = this;
                    state.flag = reload;
                    state.label = 1;
                    new Handler(Looper.getMainLooper()).post(() -> state.invokeSuspend(Unit.INSTANCE));
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                case 1:
                    reload = state.flag;
                    ResultKt.throwOnFailure(state.value);
                    String path = SystemResultHandler.getConfigPath();
                    // A missing file, or a config the core rejects, throws here and ends in the
                    // catch below.
                    String config = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                    BoxService service = Libbox.newService(config, new PlatformInterfaceWrapper());
                    service.start();
                    boxService = service;
                    commandServer.setService(service);
                    SystemResultHandler.setLaunchedPath(path);
                    notificationTitle = SystemResultHandler.getConfigName();
                    // Set after start and setService, so a non-null instance means step 1 got this
                    // far.
                    instance = this;
                    status.setValue(ServiceStatus.Started);
                    // The argument is 1 after a reload and 0 after a first start; stopService
                    // passes 2.
                    new ServiceStateCoroutine(this, null, reload ? 1 : 0).apply2(null, null);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Exception e) {
            // String.valueOf writes a null message as "null". Because the exception is caught,
            // launchService returns Unit instead of throwing.
            serviceBinder.broadcast(new CallbackHandler(0, String.valueOf(e.getMessage())));
            stopService();
            return Unit.INSTANCE;
        }
    }

    @Override
    public void serviceReload() {
        launchService(true, null);
    }

    /**
     * Needs step 0 of a first start to have run. unregisterReceiver throws for a receiver that was
     * never registered, and commandServer is null until step 0 sets it.
     */
    public void stopService() {
        hostService.unregisterReceiver(receiver);
        instance = null;
        BoxService service = boxService;
        // Cleared before the close, so readers of boxService see null rather than a core that is
        // closing.
        boxService = null;
        // As with unregistering the network callback, an error while closing is ignored.
        try {
            if (service != null) {
                service.close();
            }
        } catch (Exception ignored) {
        }
        commandServer.close();
        DefaultNetworkMonitor.stop();
        new ServiceStateCoroutine(this, null, 2).apply2(null, null);
    }

    /**
     * This method and resetNetwork call the running core, and both throw NullPointerException when
     * boxService is null.
     */
    public void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained) {
        boxService.updateDefaultInterface(interfaceName, interfaceIndex, isExpensive, isConstrained);
    }

    public void resetNetwork() {
        boxService.resetNetwork();
    }
}
