/*
 * Builds a screen where the user sets compression options for the photos placed in the shared
 * files list. onCreate adds up their sizes for the header and builds one PhotoOption per file from
 * its stored width and height. The inner adapter shows these options as RecyclerView rows. One
 * CompressState holds the screen-wide choices, and updateUi, toggleAll and every row bind read it.
 * When isRunning is true, toggleAll turns compression and resizing on and selects every item, and
 * each row disables its radio controls. Listener objects made here are given this activity, or the
 * adapter, holder and item they act on.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormBinding
import app.binding.SettingsBinding
import app.cleanup.actions.CompressAllCheckListener
import app.cleanup.actions.CompressState
import app.cleanup.actions.ItemCheckListener
import app.cleanup.actions.ItemDeleteListener
import app.cleanup.actions.PhotoOption
import app.cleanup.actions.QualityCheckListener
import app.cleanup.actions.QualitySeekListener
import app.cleanup.actions.SizeCheckListener
import app.cleanup.actions.ToolbarBackListener
import thumbnail.ThumbnailLoader
import filelist.adapter.FileGroupItem
import java.io.File
import listeners.ItemClickListener
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ad.AdManager
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.utils.CleanUtils

class CompressPhotoOptionsActivity : BaseActivity() {


    companion object {
        /**
         * Shared input list that callers fill before launching; onCreate reads it and onDestroy
         * clears it unless the screen is made anew, so it must be refilled before every launch.
         */
        val files = ArrayList<FileGroupItem>()
    }

    lateinit var binding: SettingsBinding
    val state = CompressState(true)
    val items = mutableListOf<PhotoOption>()
    lateinit var adapter: PhotoOptionsAdapter
    lateinit var adHelper: AdManager
    var delayMillis = 80L
    /**
     * Only request code 100 returning result code 1 closes this screen; any other result leaves it
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 1) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // RecyclerView setup
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter must be assigned before toggleAll runs, because toggleAll calls
        // adapter.notifyDataSetChanged and an unset lateinit adapter would throw.
        adapter = PhotoOptionsAdapter(this)

        binding.recyclerView.adapter = adapter
        val totalSize = files.sumOf { it.size }
        val summaryText = getString(R.string.photo6, CleanUtils.formatFileSize(totalSize), files.size)
        binding.textView3.text = summaryText
        // The radio group is checked before its listener is attached, so this first check does not
        // reach CompressAllCheckListener.
        if(state.isRunning) {
            binding.radioG.check(binding.radioButton1.id)
        } else {
            binding.radioG.check(binding.radioButton2.id)
        }
        // toggleAll runs while items is still empty, so on this call its forEach selects nothing.
        // The items built below are created already selected.
        toggleAll()
        binding.toolbar.setNavigationOnClickListener(ToolbarBackListener(this,0))
        binding.radioG.setOnCheckedChangeListener(CompressAllCheckListener(this))
        binding.checkBox1.setOnCheckedChangeListener(QualityCheckListener(this, 0))
        binding.checkBox2.setOnCheckedChangeListener(SizeCheckListener(this,0))
        binding.seekBar.setOnSeekBarChangeListener(QualitySeekListener(this))
        binding.textView3.setOnClickListener(ToolbarBackListener(this, 1))
        for (i in files) {
            // Each file must carry Int "width" and "height" entries in extra. A missing extra or a
            // missing or non-Int entry throws here.
            val width = i.extra!!["width"] as Int
            val height = i.extra!!["height"] as Int
            // The current size and the maximum size both start at the photo's own dimensions. For
            // a 4000x3000 file, width and maxWidth are 4000 and height and maxHeight are 3000.
            val opt = PhotoOption(i, true, maxWidth = width, maxHeight = height, width = width, height = height)
            items.add(opt)
        }
        adapter.notifyDataSetChanged()
        adHelper = AdManager("ca-app-pub-0000000000000000/0000000000")
        adHelper.loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) files.clear()
    }

    /**
     * Both branches write the same checked and progress values and differ only in enabling and
     * visibility. For example, with compressEnabled false the seek bar shows 100 whatever
     * sliderProgress holds.
     */
    fun updateUi() {
        if (!state.isRunning) {
            binding.textView2.visibility = View.GONE
            binding.checkBox1.isEnabled = true
            binding.checkBox2.isEnabled = true
            binding.textView4.visibility = View.VISIBLE
            binding.seekBar.visibility = View.VISIBLE
            binding.checkBox1.isChecked = state.compressEnabled
            binding.seekBar.isEnabled = state.compressEnabled
            binding.seekBar.progress = if (state.compressEnabled) state.sliderProgress else 100
            binding.checkBox2.isChecked = state.resizeChecked
        } else {
            binding.textView2.visibility = View.VISIBLE
            binding.checkBox1.isEnabled = false
            binding.checkBox2.isEnabled = false
            binding.textView4.visibility = View.INVISIBLE
            binding.seekBar.visibility = View.INVISIBLE
            binding.checkBox1.isChecked = state.compressEnabled
            binding.seekBar.isEnabled = state.compressEnabled
            binding.seekBar.progress = if (state.compressEnabled) state.sliderProgress else 100
            binding.checkBox2.isChecked = state.resizeChecked
        }
    }


    /**
     * Calling this with isRunning false turns compression and resizing off and sets the slider to
     * 100, but it leaves each item's selected flag unchanged. Calling it with isRunning true sets
     * the slider to 0 and selects every item.
     */
    fun toggleAll() {
        if (!state.isRunning) {
            state.compressEnabled = false
            state.resizeChecked = false
            state.sliderProgress = 100
            updateUi()
            adapter.notifyDataSetChanged()
        } else {
            state.compressEnabled = true
            state.resizeChecked = true
            state.sliderProgress = 0
            updateUi()
            items.forEach { it.selected = true }
            adapter.notifyDataSetChanged()
        }
    }

    inner class PhotoOptionsAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        /**
         * This flag is false only while setTextSilently writes text, and true at every other time.
         */
        var ignoreTextChanges = true

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
            // the parent still supplies the layout params.
            val form = LayoutInflater.from(applicationContext)
                .inflate(R.layout.item_photo_option, parent, false)
            return PhotoOptionViewHolder(form)
        }

        override fun getItemCount() = items.size

        /**
         * The text is set while the flag is false. The flag is then restored to true, because
         * setText calls every attached TextWatcher synchronously.
         */
        fun setTextSilently(editText: EditText, text: String) {
            ignoreTextChanges = false  // Ignorar cambios de TextWatcher
            editText.setText(text)
            ignoreTextChanges = true
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val vh = holder as PhotoOptionViewHolder

            // Listeners and watchers are rebuilt on every bind because a recycled holder may now
            // show a different item and position.
            val item = this@CompressPhotoOptionsActivity.items[position]
            val binding = vh.binding
            // RadioGroup listener for the item's selection
            binding.genderGroup.setOnCheckedChangeListener(ItemCheckListener(vh, item, this, position))
            // The aspect ratio goes to both watchers. For a 4000x3000 photo it is 1.333.
            val widthHeightRatio = item.width.toFloat() / item.height.toFloat()
            // SeekBar listener for quality adjustment
            binding.seekBar.setOnSeekBarChangeListener(
                ItemQualitySeekListener(vh, item)
            )
            // TextWatcher for width input
            val widthWatcher = ResolutionHeightWatcher(this, vh, widthHeightRatio, item)

            // TextWatcher for height input
            val heightWatcher = ResolutionWidthWatcher(this, vh, widthHeightRatio, item)

            // A reused row first drops the watchers of the photo it showed before.
            vh.watchers.forEach { binding.emailEdit.removeTextChangedListener(it); binding.nameEdit.removeTextChangedListener(it) }
            // The watchers are stored on the holder so that the next bind of this row can remove
            // them.
            vh.watchers = listOf(widthWatcher, heightWatcher)
            // Asignar los TextWatchers a los EditText
            binding.emailEdit.addTextChangedListener(widthWatcher)
            binding.nameEdit.addTextChangedListener(heightWatcher)

                // Listener for item click
            binding.valueView.setOnClickListener(ItemClickListener(1, item, this, vh))
            binding.hintView.setOnClickListener(ItemDeleteListener(item, this@CompressPhotoOptionsActivity, vh))

            // Inicializar la UI según estado global
            val opt = this@CompressPhotoOptionsActivity
            // When isRunning is true, the row's radio controls are locked.
            binding.genderGroup.isEnabled = !opt.state.isRunning
            binding.maleRadio.isEnabled = !opt.state.isRunning
            binding.femaleRadio.isEnabled = !opt.state.isRunning
            // maleRadio marks the item as selected. A selected item hides labelView and the
            // per-item seek bar.
            binding.maleRadio.isChecked = item.selected
            binding.femaleRadio.isChecked = !item.selected
            binding.labelView.visibility = if (item.selected) View.GONE else View.VISIBLE
            binding.seekBar.visibility = if (item.selected) View.GONE else View.VISIBLE
            binding.seekBar.isEnabled = opt.state.compressEnabled
            // The per-item seek bar shows the item's own quality only when compression is on, and
            // otherwise shows 100.
            binding.seekBar.progress = if (opt.state.compressEnabled) item.quality else 100
            // The resize check box and both size fields are editable only for an unselected item
            // while resizing is on.
            binding.checkBox.isEnabled = !item.selected && opt.state.resizeChecked
            binding.emailEdit.isEnabled = !item.selected && opt.state.resizeChecked
            binding.nameEdit.isEnabled = !item.selected && opt.state.resizeChecked
            // The watchers are already attached at this point, so the text is written through
            // setTextSilently.
            setTextSilently(binding.emailEdit, item.width.toString())
            setTextSilently(binding.nameEdit, item.height.toString())
            val filenameView = binding.titleView
            val imageView = binding.iconView
            val file = item.item
            // An item without a file shows the placeholder icon and the clean16 text.
            if(file != null) {
                val imageFile = File(file.path)
                ThumbnailLoader.loadThumbnail(context,file.path,  imageView)
                filenameView.text = imageFile.name
            } else {
                imageView.setImageResource(R.drawable.photo)
                filenameView.text = opt.getString(R.string.clean16)
            }

        }

    }

    inner class PhotoOptionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = FormBinding.bind(view)
        /**
         * This starts empty, so the first bind of a new holder has nothing to remove.
         */
        var watchers: List<android.text.TextWatcher> = emptyList()
    }

    /**
     * This returns the toolbar from binding, so it can only be used after onCreate has inflated
     * the layout.
     */
    override fun getToolbar(): View? {
        return binding.toolbar
    }
}
