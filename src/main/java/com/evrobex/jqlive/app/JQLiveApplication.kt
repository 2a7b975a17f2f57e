/*
 * Initialises process-wide services in onCreate and tracks the foreground activity through
 * lifecycle callbacks. onCreate stores the instance for getInstance first, then sets up the
 * key-value store, the HTTP client and Fresco before any screen can use them, and then starts
 * tracking and push registration.
 */
package com.evrobex.jqlive.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.http.HttpConfig
import app.push.PushRegisterCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.tencent.android.tpush.XGPushManager
import com.tencent.mmkv.MMKV

/**
 * The application: sets up the key-value store, the HTTP client and the image pipeline, registers
 * for push, and keeps the activity in front (the resumed one) for code that has no screen at hand.
 */
class JQLiveApplication : Application() {

    /** The last resumed activity that is not yet destroyed. */
    var topActivity: Activity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else, so the initialisers below can already reach getInstance.
        app = this
        // MMKV must be initialised before any store is opened, e.g. by StoreUtils.defaultStore.
        MMKV.initialize(this)
        // If the holder has no instance, HTTP setup is skipped without notice.
        HttpConfig.Holder.instance?.init(this)
        // Heap buffers instead of native memory chunks, so no native library is needed to decode.
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build()
        )
        // Registered here, before any activity is created, so the first resume is already seen.
        registerActivityLifecycleCallbacks(TopActivityTracker())
        XGPushManager.registerPush(this, PushRegisterCallback(this))
    }

    private inner class TopActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // Pause and stop leave it set, so while the app is in the background it still holds
            // the last resumed activity.
            topActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Cleared only when the destroyed activity is the current one: when B returns to A, A
            // resumes before B is destroyed, so A stays.
            if (topActivity === activity) topActivity = null
        }
    }

    companion object {
        /**
         * Calling getInstance before onCreate throws, since the property is still uninitialised.
         */
        private lateinit var app: JQLiveApplication

        @JvmStatic
        fun getInstance(): JQLiveApplication = app
    }
}
