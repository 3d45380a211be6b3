/*
 * Lets the user browse, preview and choose an alarm sound, and returns the choice to the caller.
 * loadRingtones seeds an ordered map with a "Default" entry, and RingtoneLoaderTask fills in the
 * rest through onRingtonesLoaded, which binds the map's names to the list and preselects a row.
 * Tapping a row stores it in currentRingtone and plays it. Music added through UserMusicPicker is
 * saved as an AudioEntry and triggers a reload. finish packs currentRingtone into the result
 * intent that PickRingtoneContract.parseResult reads back.
 */
package com.zenrolio.timerplus.ui.ringtone

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.permission.PermissionHelper
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.common.HapticFeedback
import com.zenrolio.timerplus.common.Preferences
import com.zenrolio.timerplus.common.SoundSettings
import com.zenrolio.timerplus.databinding.ActivityRingtoneBinding
import com.zenrolio.timerplus.model.ModelHolder
import com.zenrolio.timerplus.model.entity.AudioEntry
import common.analytics.EventTracker
import common.util.simpleLazy
import foundation.platform.PlatformSpecific
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RingtoneActivity : AppCompatActivity(), RingtoneLoaderTask.Callback, PermissionHelper.PermissionListener, e.d.a.a.a.a {

    private val binding by simpleLazy { ActivityRingtoneBinding.inflate(layoutInflater) }
    /**
     * The row chosen last; buildResultIntent and finish read it, and it starts empty until a load
     * or a click sets it.
     */
    private var currentRingtone = RingtoneItem()
    /**
     * Name-keyed, so two sounds with the same name keep only the later one; loadRingtones swaps in
     * a LinkedHashMap so list positions follow insertion order.
     */
    private var ringTones: HashMap<String, RingtoneItem> = HashMap()
    /**
     * URI of music just added by the user, kept across the reload so onRingtonesLoaded can select
     * it, then cleared.
     */
    private var pendingQueryUri: String? = null
    private lateinit var loaderTask: RingtoneLoaderTask
    private lateinit var ringTonePlayer: RingtonePlayer
    private lateinit var userMusicPicker: UserMusicPicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        ringTonePlayer = RingtonePlayer(this)

        setupRingtoneList()
        setupButtons()
        // loadRingtones also assigns loaderTask, which onDestroy relies on being initialized.
        loadRingtones()

        userMusicPicker = createUserMusicPicker()
    }

    private fun createUserMusicPicker(): UserMusicPicker {
        val result = UserMusicPicker(this)
        result.setListener(this)
        result.requestCode = 400
        return result
    }

    public override fun onDestroy() {
        super.onDestroy()

        // loaderTask holds only the task started by the most recent loadRingtones call.
        if (!loaderTask.isCancelled) {
            loaderTask.cancel(true)
        }

        ringTonePlayer.close()
    }

    override fun onPause() {
        super.onPause()

        ringTonePlayer.stop()
    }

    override fun finish() {
        // Every finish, including one from the back button, reports RESULT_OK with the current
        // selection.
        setResult(RESULT_OK, buildResultIntent())
        Preferences.setIsSpecialSoundSelected(currentRingtone.isCustom)
        super.finish()
    }

    /**
     * UserMusicPicker success callback.
     */
    override fun q(audios: List<e.d.a.a.b.a>) {
        // Only the first returned entry is used, and only when both of its values are non-null.
        if (audios.isNotEmpty()) {
            val result = audios[0]
            if (result.b() != null && result.h() != null) {

                val queryUri = result.h()
                pendingQueryUri = queryUri
                val uri = Uri.parse(queryUri)
                // A failure to keep read access is only logged; the entry is still saved.
                runCatching {
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }.onFailure {
                    EventTracker.logException(it)
                }
                val audio = AudioEntry(result.b(), queryUri)

                // The callback on this chain calls loadRingtones, and because pendingQueryUri was
                // set above, that reload selects and plays the new sound.
                ModelHolder.instance().audioDao()
                    .insert(audio)
                    .k(Schedulers.c())
                    .h(AndroidSchedulers.mainThread())
                    .d { loadRingtones() }
                    .i()
            }
        }
    }

    /**
     * UserMusicPicker message callback.
     */
    override fun s(message: String) {
        Toast.makeText(ApplicationDelegateBase.getInstance(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes or a cancelled pick are ignored here.
        if (requestCode == 9777 && resultCode == RESULT_OK) {
            userMusicPicker.handleResult(data)
        }
    }

    override fun onRingtoneAdded(path: String) {
        loadRingtones()
    }

    override fun onRingtoneRemoved(path: String) {
        loadRingtones()
    }

    override fun onRingtonesLoaded(items: List<RingtoneItem>) {
        if (items.isEmpty()) {
            // With nothing from the loader, storage access is requested instead of showing a list
            // that holds only "Default".
            requestStoragePermission()
        } else {
            for (item in items) {
                ringTones[item.name] = item
            }

            // Adapter positions match ringTones positions because keys and values of the same map
            // iterate in the same order, with "Default" at 0.
            binding.ringtoneList.adapter = ArrayAdapter<String>(
                this,
                R.layout.item_ringtone,
                ringTones.keys.toTypedArray()
            )

            val index = findPositionByUri(ringTones, pendingQueryUri)
            // 0 means no match, since findPositionByUri skips "Default". For example, with Default
            // plus three loaded sounds and the pending URI on the third, index is 3; the click
            // stores that item and plays it.
            if (index != 0) {
                pendingQueryUri = null
                binding.ringtoneList.performItemClick(null, index, 0)
            } else {
                val defaultRingtone = SoundSettings.getSystemAlarmTone()
                val itemIndex = findRingtoneIndex(ringTones, defaultRingtone)
                binding.ringtoneList.setSelection(itemIndex)
                binding.ringtoneList.setItemChecked(itemIndex, true)
                // The name comes from the list row while the URI comes from the system alarm tone,
                // even when the row is "Default".
                currentRingtone = RingtoneItem(getItemName(itemIndex), defaultRingtone.uri)
            }
        }
    }

    override fun onLoadFailed(message: String) {
        finish()
    }

    private fun getItemName(itemIndex: Int): String {
        // The cast holds because the adapter is built from the map's String keys.
        val name = binding.ringtoneList.adapter.getItem(itemIndex) as String
        return name
    }

    private fun buildResultIntent(): Intent {
        var result = Intent()

        var soundUriStr =  currentRingtone.uri.toString()
        var soundName = currentRingtone.name

        // An empty URI, as with the initial RingtoneItem, falls back to the system alarm tone
        // under the name "Default".
        if (soundUriStr.isEmpty()) {
            val defaultSound = SoundSettings.getSystemAlarmTone()
            soundUriStr = defaultSound.uri.toString()
            soundName = "Default"
        }

        result.putExtra(SELECTED_SOUND, soundUriStr)
        result.putExtra(SELECTED_SOUND_NAME, soundName)
        // isCustom comes from currentRingtone even when the fallback above replaced the URI.
        result.putExtra(SELECTED_SOUND_CUSTOM, currentRingtone.isCustom)
        return result
    }

    private fun findRingtoneIndex(items: MutableMap<String, RingtoneItem>, item: RingtoneItem): Int {
        // A "Default"-named item, or one whose uri is the Uri.EMPTY instance, maps straight to
        // position 0.
        val returnDefault = "Default" == item.name;
        if (!returnDefault && item.uri !== Uri.EMPTY) {

            val itemArray = items.values.toTypedArray()
            // The search starts at 1 to skip the "Default" entry and compares URIs as strings.
            val result = (1 until itemArray.size).toList().find {
                itemArray[it].uri.toString() == item.uri.toString()
            }

            if (result != null) {
                return result
            }
        }

        return 0
    }

    private fun findPositionByUri(items: MutableMap<String, RingtoneItem>, uri: String?): Int {
        // drop(1) skips "Default" while withIndex keeps the original positions, so a null uri or
        // no match gives 0.
        val result = items.values.withIndex().drop(1).find { it.value.uri.toString() == uri };
        if (result != null) {
            return result.index
        }

        return 0
    }

    private fun setupRingtoneList() {
        // Single choice lets setItemChecked in onRingtonesLoaded highlight exactly one row.
        binding.ringtoneList.choiceMode = AbsListView.CHOICE_MODE_SINGLE

        binding.ringtoneList.setOnItemClickListener { _, _, itemIndex, _ ->
            HapticFeedback.perform()

            val ringtoneName = getItemName(itemIndex);
            // The adapter shows the map's keys, so the clicked name always looks up its own item.
            val ringtone = ringTones.get(ringtoneName)
            if (ringtone != null) {
                currentRingtone = ringtone
                ringTonePlayer.play(currentRingtone.uri)
            }
        }

        val divider = ContextCompat.getDrawable(this, R.drawable.timer_list_divider)!!
        binding.ringtoneList.setDivider(divider)
    }

    private fun setupButtons() {
        binding.addMusicButton.setOnClickListener {
            HapticFeedback.perform()
            EventTracker.logEvent("SoundScreenAddClick");
            userMusicPicker.launch()
        }

        binding.backButton.setOnClickListener {
            HapticFeedback.perform()
            onBackPressed()
        }
    }

    private fun loadRingtones() {
        val excludeIds = ArrayList<Int>()
        excludeIds.add(3747)
        excludeIds.add(4)

        // A fresh map drops entries from earlier loads; "Default" goes in first so it stays at
        // position 0.
        ringTones = LinkedHashMap()
        val defaultTone = SoundSettings.getDefaultTone()
        // Built from getDefaultTone, while the fallbacks elsewhere use getSystemAlarmTone.
        ringTones.put("Default", RingtoneItem("Default", defaultTone.uri))

        loaderTask = RingtoneLoaderTask(this, this)
        // The loader reports back on this activity through its Callback methods.
        loaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, excludeIds)
    }

    private fun requestStoragePermission() {
        val appSettings = PlatformSpecific.getInstance().getAppSettings()
        val permissionRequest = PermissionHelper.PermissionRequest(this, appSettings, Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionRequest.setRequestCode(290)
        permissionRequest.setMessage(R.string.storage_permission_dialog_text)
        // Outcomes go to this activity as PermissionListener, once onRequestPermissionsResult
        // passes the result on.
        permissionRequest.setListener(this)

        permissionRequest.build().request()
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding is required for PermissionHelper to deliver the result to its listener.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Extra keys shared by buildResultIntent and PickRingtoneContract.parseResult.
         */
        private const val SELECTED_SOUND = "SELECTED_SOUND"
        private const val SELECTED_SOUND_NAME = "SELECTED_SOUND_NAME"
        private const val SELECTED_SOUND_CUSTOM = "SELECTED_SOUND_CUSTOM"
    }

    class PickRingtoneContract : ActivityResultContract<Unit, RingtoneItem?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, RingtoneActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): RingtoneItem? {
            // Any result other than OK, or a missing intent, yields no selection.
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return null
            }

            // Both string extras are asserted non-null; buildResultIntent always puts both.
            val soundName = intent.getStringExtra(SELECTED_SOUND_NAME)!!
            val soundUri = intent.getStringExtra(SELECTED_SOUND)!!
            val uri = Uri.parse(soundUri)
            // Defaults to false when the extra is absent.
            val isCustom = intent.getBooleanExtra(SELECTED_SOUND_CUSTOM, false)
            return RingtoneItem(soundName, uri, isCustom)
        }
    }

}
