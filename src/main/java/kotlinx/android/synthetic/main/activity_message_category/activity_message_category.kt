package kotlinx.android.synthetic.main.activity_message_category

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout activity_message_category:
 * the views the code reads through synthetic properties, found by id.
 */

val Activity.rvCategoryRecyclerView: RecyclerView?
    get() = findViewById<RecyclerView>(R.id.rvCategoryRecyclerView)
