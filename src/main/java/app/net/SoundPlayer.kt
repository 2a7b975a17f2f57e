/*
 * Loads one ring sound into a shared SoundPool on the first init call and records its sample id
 * once loading succeeds. Callers play through soundPool with soundId, which stays null until the
 * asynchronous load reports success.
 */
package app.net

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.foalser.info.bd.R

/**
 * The goal ring shared by the score screens and private chat: one SoundPool, built and loaded once.
 */
object SoundPlayer {
    var soundPool: SoundPool? = null

    /** Set once the ring has loaded. */
    var soundId: Int? = null

    fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        // SoundPool reports status 0 for a successful load; any other status leaves soundId null,
        // so there is nothing to play.
        if (status == 0) {
            soundId = sampleId
        }
    }

    fun init(context: Context) {
        // Repeat calls return early, so the pool and the sample are created only once per process.
        if (soundPool != null) {
            return
        }
        val audioAttrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        soundPool = SoundPool.Builder().setMaxStreams(16).setAudioAttributes(audioAttrs).build().apply {
            setOnLoadCompleteListener { pool, sampleId, status -> onLoadComplete(pool, sampleId, status) }
            load(context, R.raw.ring, 1)
        }
    }
}
