/*
 * Hooks into the app once: start registers an activity-start counter and a default-network
 * callback. Each event then goes first to the single settable listener, then to every observer in
 * its list. All state lives on this object, so getContext and getClientId return only null or
 * empty until start has run. The secondary-auth flag and listener are only stored here.
 */
package com.sybenex.yeti.addon

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import com.sybenex.android.mop.NcAuth
import com.sybenex.yetisdk.YetiSdk
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cloud-game add-on's entry and state: started once by the host app with the cloud-game
 * server's address; it then takes pushes (YetiPushHandler), tells its listeners when the app goes
 * to the background or comes back and when the network comes or goes, and keeps whether the user
 * passed the secondary auth.
 */
object YetiAddon {
    /**
     * Guards the registrations in start, so repeated calls do not add a second lifecycle or
     * network callback.
     */
    private var started = false
    private var context: Context? = null
    var isSecondaryAuthComplete = false
    private var backgroundListener: ((Boolean) -> Unit)? = null
    private var networkStatusListener: ((Boolean) -> Unit)? = null
    private val backgroundObservers = ArrayList<(Boolean) -> Unit>()
    /**
     * A copy-on-write list, because network callbacks may come from a thread other than the main
     * one, where activity lifecycle callbacks run.
     */
    private val networkObservers = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var secondaryAuthListener: SecondaryAuthListener? = null

    interface SecondaryAuthListener {
        fun onSecondaryAuthResult(complete: Boolean)
    }

    fun start(context: Context, serverUrl: String) {
        // These two lines run on every call, even after the first, so a later start can point the
        // add-on at another server.
        YetiSdk.serverUrl = serverUrl
        YetiPushHandler.setEnabled(true)
        if (started) return
        started = true
        this.context = context.applicationContext
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts started minus stopped activities. With A then B started and A then B stopped,
            // only A's start reports foreground (false) and only B's stop reports background
            // (true).
            private var startedActivities = 0
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) onBackground(false)
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) onBackground(true)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onNetwork(true)
            override fun onLost(network: Network) = onNetwork(false)
        })
    }

    private fun onBackground(background: Boolean) {
        backgroundListener?.invoke(background)
        // Iterates a copy, so an observer that removes itself during the call does not break the
        // loop.
        backgroundObservers.toList().forEach { it(background) }
    }

    private fun onNetwork(online: Boolean) {
        networkStatusListener?.invoke(online)
        networkObservers.toList().forEach { it(online) }
    }

    fun isStarted(): Boolean = started

    fun getContext(): Context? = context

    /** Signed in to the platform (its session is what opens the cloud-game session). */
    fun isLoggedIn(): Boolean = NcAuth.getCurrentSession().has("session")

    /**
     * Empty before start, since context is set only there.
     */
    fun getClientId(): String = context?.packageName ?: ""

    fun getTrackingInfo(): String = "yeti:" + getClientId()

    fun setBackgroundListener(listener: (Boolean) -> Unit) {
        backgroundListener = listener
    }

    fun setNetworkStatusListener(listener: (Boolean) -> Unit) {
        networkStatusListener = listener
    }

    fun addBackgroundObserver(observer: (Boolean) -> Unit) {
        backgroundObservers.add(observer)
    }

    /**
     * One call covers both lists, for an observer added through either add method.
     */
    fun removeObserver(observer: (Boolean) -> Unit) {
        backgroundObservers.remove(observer)
        networkObservers.remove(observer)
    }

    fun addNetworkObserver(observer: (Boolean) -> Unit) {
        networkObservers.add(observer)
    }

    fun setSecondaryAuthListener(listener: SecondaryAuthListener?) {
        secondaryAuthListener = listener
    }

    fun getSecondaryAuthListener(): SecondaryAuthListener? = secondaryAuthListener
}
