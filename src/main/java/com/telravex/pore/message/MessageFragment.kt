/*
 * Shows a paged list of messages and lets the user post either text or a single picture as a
 * message. The toolbar's edit item opens a text popup, and its pic item starts a gallery flow that
 * is gated by permissions. In that flow the picked image is compressed with Luban, turned into a
 * file path if it arrives as a content URI, uploaded as multipart, and the returned URL is sent as
 * message type 0; text is sent as type 1. UserViewModel does the network work, and its status and
 * loadingPic LiveData drive toasts and the progress view. The shared page counter decides whether
 * a loaded list is scrolled to its last item.
 */
package com.telravex.pore.message

import android.Manifest
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.ItemNavigatorWithView
import com.telravex.pore.base.createPermissionsLauncher
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.FragmentMessageBinding
import com.telravex.pore.enge.CoilEngine
import com.telravex.pore.home.pop.PermissionBottomPop
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.view.ScaleImageViewPop
import com.telravex.pore.view.SendMessagePop
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class MessageFragment : BaseFragment<FragmentMessageBinding>(),
    ItemNavigatorWithView<String> {

    private val vm by viewModels<UserViewModel>()

    /**
     * Current page number, shared by the refresh listeners, getFirstPageMessage and the page-1
     * check inside getMessageList's callback.
     */
    private var page = 1

    private val mPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Receives the grant map for mPermissions, keyed by permission name, and hands it to
     * dealCameraPermission.
     */
    private val launcher = createPermissionsLauncher {
        dealCameraPermission(it)
    }

    override fun init(view: View) {

        ImmersionBar.with(this).apply {
            titleBar(fmBinding.toolbar)
            init()
        }

        fmBinding.apply {
            lifecycleOwner = this@MessageFragment
            vm = this@MessageFragment.vm

            // Returning true marks pic or edit as consumed; any other item returns false and is
            // left to default menu handling.
            toolbar.setOnMenuItemClickListener {

                if (it.itemId == R.id.pic) {
                    judgePermission()
                    return@setOnMenuItemClickListener true
                }

                if (it.itemId == R.id.edit) {
                    showBottomSendMessagePop()
                    return@setOnMenuItemClickListener true
                }

                return@setOnMenuItemClickListener false
            }
        }

        // Empty status strings are skipped, so a cleared status never shows a blank toast.
        vm.status.observe(this) {
            if (it.isNotEmpty()) requireContext().showToast(it)
        }

        vm.loadingPic.observe(this) {
            if (it) {
                progressView.show()
            } else {
                progressView.dismiss()
            }
        }

        initMessageRecyclerView()

        getMessageList(page)

        fmBinding.smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(p0: RefreshLayout) {
                // Pull-to-refresh advances the page, so page 1 becomes 2 and page 2 is requested,
                // while load-more sets it back to 1. The 1500 ms argument finishes the indicator
                // after that delay, whether or not the request has returned.
                page++
                getMessageList(page)
                p0.finishRefresh(1500)
            }

            override fun onLoadMore(p0: RefreshLayout) {
                page = 1
                getMessageList(page)
                p0.finishLoadMore(1500)
            }

        })
    }

    // 判断权限
    private fun judgePermission(){

        // The flag defaults to false when nothing is stored, and it is only set true from the
        // confirm callback of the explanation popup, so that popup comes first until it is
        // accepted.
        val showCameraPermissionTips = requireContext().getValueFromSp("ShowPermission",  "show_camera_permission",  false)

        if (!showCameraPermissionTips){
            showPermissionDialog()
            return
        }

        // If all three permissions are already granted the gallery opens at once; otherwise the
        // outcome of the request arrives through dealCameraPermission.
        if (isGrandPermissions(*mPermissions)) {
            choosePic()
        } else {
            launcher.launch(mPermissions)
        }
    }

    // 显示权限弹窗
    private fun showPermissionDialog(){

        // Back, outside touch and drag cannot dismiss the popup. Cancel does nothing and leaves
        // the flag false, so the popup shows again on the next tap of the pic item.
        XPopup.Builder(requireContext())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(
                PermissionBottomPop(
                    requireContext(),
                getString(R.string.need_permissions_tips2),
                cancelCallback = {
                }, callback = {
                    launcher.launch(mPermissions)
                    requireContext().saveValueToSp("ShowPermission",  "show_camera_permission", true)
                })
            ).show()
    }

    // 处理权限请求结果
    private fun dealCameraPermission(result: Map<String, Boolean>) {

        // Only the camera result and, below Android 11, the write-storage result are checked; the
        // read-storage entry in the result map does not affect whether the gallery opens.
        if (result[Manifest.permission.CAMERA] == true && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true)){
            choosePic()
        }else{
            requireContext().showToast("访问相册需要相机权限和文件读写权限！")
        }

    }

    // 显示发送消息弹窗
    private fun showBottomSendMessagePop(){
        XPopup.Builder(requireContext()).hasShadowBg(false).asCustom(SendMessagePop(requireContext()){
            // Text from the popup goes out as message type 1; sendMessage rejects null or empty
            // input.
            sendMessage(it, 1)
        }).show()
    }

    // 初始化列表
    private fun initMessageRecyclerView(){

        fmBinding.msgRv.layoutManager = LinearLayoutManager(requireContext())
        // The fragment itself is passed as the ItemNavigatorWithView, so taps on items reach
        // itemClick.
        fmBinding.msgRv.adapter = MessageAdapter(this)

        // 设置布局间距
        fmBinding.msgRv.addItemDecoration(AllItemDecoration("linear", 0f, 0f, 16f))

    }

    /**
     * Opens the gallery for one image. Luban leaves files of 2048 KB or less uncompressed, and on
     * a compression error it passes null as the compressed path back to the selector.
     */
    private fun choosePic(){

        // 利用框架来选择图片
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(CoilEngine())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context)
                    .load(source)
                    .ignoreBy(2048)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }
                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable?) {
                            call?.onCallback(source, null)
                        }

                    }).launch()
            })
            .setMaxSelectNum(1)
            .forResult(object: OnResultCallbackListener<LocalMedia>{
                override fun onResult(result: ArrayList<LocalMedia>) {

                    // Only index 0 is read because setMaxSelectNum(1) limits the selection to one
                    // image.
                    var picUrl = if(result[0].isCompressed){
                        result[0].compressPath
                    }else{
                        result[0].path
                    }

                    // 如果这里的路径是 content uri，要转换成文件路径
                    if (picUrl.contains("content")){
                        // Any path containing "content" is treated as a URI; resolving it can
                        // yield null, and uploadPicture then does nothing.
                        val uri = Uri.parse(picUrl)
                        picUrl = getFilePathFromContentUri(uri)
                    }

                    uploadPicture(picUrl)
                }

                override fun onCancel() {
                    requireContext().showToast(getString(R.string.cancel_choose))
                }

            })
    }

    // 将uri 转成 文件路径
    private fun getFilePathFromContentUri(uri: Uri): String? {

        // Reads the MediaStore DATA column. It returns null when the resolver gives no cursor, the
        // cursor is empty, or the column is absent, and the also block closes the cursor after the
        // value is taken.
        val columnIdx = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = requireActivity().contentResolver.query(uri, columnIdx,null, null, null)
        return if (cursor == null) {
            null
        } else {
            val columnIndex: Int = cursor.getColumnIndex(columnIdx[0])
            if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) else null
        }.also {
            cursor?.close()
        }
    }

    private fun getMessageList(source: Int){
        // The page field is checked when the callback runs, not the source argument. With 20
        // messages it notifies 19 items from position 0 and scrolls to position 19, the last item.
        vm.getMessageRecord(source) {
            if (page == 1){
                vm.messageList.value?.size?.let{
                    fmBinding.msgRv.adapter?.notifyItemRangeChanged(0, it - 1)
                    fmBinding.msgRv.layoutManager?.scrollToPosition(it - 1)
                }
            }

        }
    }

    /**
     * Public entry that resets the shared counter to 1 before loading, so the callback's
     * scroll-to-last step runs.
     */
    fun getFirstPageMessage(){
        page = 1
        getMessageList(page)
    }

    private fun uploadPicture(picU: String?){

        // A null path, for example an unresolved content URI, skips the upload silently.
        picU?.let {

            val file = File(it)
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The file is sent as form field "file" under its own name, and the upload callback
            // reads vm.picUrl to send it as message type 0.
            val multiBody = MultipartBody.Part.createFormData("file", file.name, requestBody)

            vm.uploadPicture(multiBody){
                // 成功之后，发送一条消息
                sendMessage(vm.picUrl.value, 0)
            }
        }

    }

    private fun sendMessage(str: String?, messageType: Int){

        // Null or empty input shows the message_tips toast and sends nothing.
        if (str.isNullOrEmpty()){
            requireContext().showToast(getString(R.string.message_tips))
            return
        }

        // After the send callback, page 1 is fetched. The page field is left unchanged, so the
        // list only scrolls to the end if the field is already 1.
        vm.addMessage(str, messageType) {
            getMessageList(1)
        }

    }

    companion object {

        val TAG = "MessageFragment"

        fun getInstance() = MessageFragment()

    }

    override fun getLayoutId(): Int = R.layout.fragment_message

    /**
     * Forwards the tapped view and the item string to the image viewer popup.
     */
    override fun itemClick(view: View, item: String) = showPicturePop(view, item)


    /**
     * 查看图片
     */
    private fun showPicturePop(view: View, item: String) {

        XPopup.Builder(requireContext())
            .asCustom(ScaleImageViewPop(requireContext()).apply {
                // The view is cast to ImageView, so it must be one or a ClassCastException is
                // thrown; the item is the image source shown enlarged.
                setSingleSrcView(view as ImageView, item)
                setXPopupImageLoader(SmartGlideImageLoader())
            }).show()

    }

}
