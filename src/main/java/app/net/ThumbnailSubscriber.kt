/*
 * Decodes an image byte buffer delivered by a Fresco data source into a bitmap, scales it to a 54
 * dp square and passes the resulting drawable to the callback. Failures are logged and never reach
 * the callback.
 */
package app.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.foalser.info.bd.R
import java.io.IOException

class ThumbnailSubscriber(val context: Context, val callback: (Drawable) -> Unit): BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        // Intermediate results are ignored; only the final result is decoded.
        if (!dataSource.isFinished) {
            return
        }

        val imageReference = dataSource.result
        if (imageReference != null) {
            // The clone is a second reference to the same buffer. Both it and the data source's
            // reference are closed in finally, including when decodeStream returns null and the
            // method returns early.
            val result = imageReference.clone()
            try {
                val pooledBuffer = result.get()
                val bitmap = BitmapFactory.decodeStream(PooledByteBufferInputStream(pooledBuffer)) ?: return
                val resources = context.resources
                val width = resources.getDimension(R.dimen.dp_54).toInt()
                val newBitmap = Bitmap.createScaledBitmap(bitmap, width, width, true)
                val drawable = BitmapDrawable(resources, newBitmap)
                callback.invoke(drawable)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                imageReference.close()
                result.close()
            }
        }
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        dataSource.failureCause?.apply {
            Log.e("ImageLoader", "onFailureImpl = $this")
        }
    }
}
