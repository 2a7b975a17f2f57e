/*
 * Builds the feedback screen from two grids: categories in three columns and picked images in
 * four. The confirm button is wired to submitFeedback. The image state lives only in
 * selectedMedia: a gallery result replaces it wholesale, delete buttons shrink it, and
 * ImageAdapter reads it directly, so every change is followed by notifyDataSetChanged. imagePaths
 * derives the upload list from that same list on every read.
 */
package com.evrobex.jqlive.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.FeedbackTypeAdapter
import app.base.BaseFragment
import app.net.ImageEngineFactory
import app.res.ViewIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * The report / feedback form: a category list, a text, up to six images and a contact field.
 * Subclasses load the categories into typeAdapter and send the form in submitFeedback, which the
 * confirm button calls. A null layout means the default feedback layout.
 */
abstract class ReportFragment(layoutResId: Int?) : BaseFragment(layoutResId ?: R.layout.fragment_report) {

    /** The categories; selectedPosition stays -1 until one is tapped. */
    var typeAdapter: FeedbackTypeAdapter? = null

    /** The picked images, in picking order. */
    val selectedMedia = mutableListOf<LocalMedia>()

    /** The files to send: the compressed copy when there is one, else the picked file. */
    val imagePaths: List<String>
        get() = selectedMedia.map { if (it.compressPath.isNullOrEmpty()) it.path else it.compressPath }

    /** Set while a submit is in flight; the subclass clears it when the request finishes. */
    var isSubmitting = false

    /**
     * Assigned in initView; onActivityResult uses it, so initView must have run before a pick
     * result arrives.
     */
    private lateinit var imageAdapter: ImageAdapter

    abstract fun loadCategories()

    abstract fun submitFeedback()

    /**
     * Loading data here only means fetching categories; the subclass fills typeAdapter when they
     * arrive.
     */
    override fun loadData() {
        loadCategories()
    }

    override fun initView() {
        // Starts with no items, so the grid is empty until loadCategories delivers data.
        val adapter = FeedbackTypeAdapter(null)
        typeAdapter = adapter
        // A layout without this list skips the setup, but the click listener below is still
        // attached to the adapter.
        requireView().findViewById<RecyclerView>(ViewIds.rvFeedbackType)?.let {
            it.layoutManager = GridLayoutManager(safeContext, 3)
            it.adapter = adapter
        }
        // A tap selects that category; the highlight moves with notifyDataSetChanged.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
        imageAdapter = ImageAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rvFeedbackImages)?.let {
            it.layoutManager = GridLayoutManager(safeContext, 4)
            it.adapter = imageAdapter
        }
        requireView().findViewById<TextView>(ViewIds.tvConfirm)?.setOnClickListener { submitFeedback() }
    }

    /** Opens the gallery from this fragment, so the result comes back to onActivityResult. */
    private fun pickImages() {
        // selectionData passes the current picks to the gallery, and the result is treated as the
        // whole new set, which is why onActivityResult clears the list before adding to it.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngineFactory.createEngine())
            .maxSelectNum(MAX_IMAGES)
            .minSelectNum(1)
            .selectionMode(2)
            .isCamera(false)
            .isCompress(true)
            .selectionData(selectedMedia)
            .forResult(REQUEST_PICK_IMAGES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled pick or another request code leaves the current images untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGES) {
            selectedMedia.clear()
            selectedMedia.addAll(PictureSelector.obtainMultipleResult(data))
            imageAdapter.notifyDataSetChanged()
        }
    }

    /** The picked images with a trailing add cell while fewer than MAX_IMAGES are picked. */
    inner class ImageAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * With 3 picks there are 4 cells, the last being the add cell; with 6 picks there are 6
         * cells and no add cell.
         */
        override fun getItemCount(): Int =
            if (selectedMedia.size >= MAX_IMAGES) selectedMedia.size else selectedMedia.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_image, parent, false))

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The add cell is always at index selectedMedia.size, right after the last image.
            val isAddCell = position == selectedMedia.size
            holder.setGone(R.id.rl_addImage, !isAddCell)
            holder.setGone(R.id.ivDel, isAddCell)
            holder.setGone(R.id.sdvImage, isAddCell)
            if (isAddCell) {
                holder.getView<View>(R.id.rl_addImage).setOnClickListener { pickImages() }
            } else {
                Glide.with(this@ReportFragment).load(selectedMedia[position].path).centerCrop()
                    .into(holder.getView<ImageView>(R.id.sdvImage))
                holder.getView<View>(R.id.ivDel).setOnClickListener {
                    // The position is read at click time because earlier deletions shift rows, and
                    // a position captured at bind time would remove the wrong image.
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    selectedMedia.removeAt(pos)
                    // A full refresh also brings the add cell back when the count drops from 6 to
                    // 5.
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        const val MAX_IMAGES = 6
        /**
         * Request code passed to forResult and matched in onActivityResult.
         */
        const val REQUEST_PICK_IMAGES = 188
    }
}
