/*
 * Shows a full-screen dialog that explains one permission, with its icon and title taken from the
 * PermissionBean that newInstance stores in the arguments. Tapping allow requests the permissions
 * that PermissionUtil maps from the bean's permissionName. The result then runs either onGranted
 * or onRefused, and the dialog is dismissed. The back button runs onRefused and dismisses without
 * asking for anything. Callers assign the two callbacks after creating the dialog, and
 * onDestroyView clears them again.
 */
package com.sysalor.aichat.mvvm.ui.dialog.permission

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.tbruyelle.rxpermissions2.Permission
import androidx.viewbinding.ViewBindings
import databinding.PermissionDialogBinding
import permissions.PermissionListener

class RequestPermissionDialog  : BaseDialogFragment() {
    private var binding: PermissionDialogBinding? = null
    private var bean: PermissionBean? = null


    override fun layoutId() = R.layout.dialog_request_permission

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Each lookup sets id before it checks the view, so if any check fails, id holds the first
     * missing view and the exception names it.
     */
    override fun initView(rootView: View) {
        // Bind the required views; the id of the first missing one is reported
        var id = R.id.cl_top_bar
        if ((ViewBindings.findChildViewById(rootView, R.id.cl_top_bar) as ConstraintLayout?) != null) {
            id = R.id.img_icon
            val imgIcon = ViewBindings.findChildViewById(rootView, R.id.img_icon) as AppCompatImageView?
            if (imgIcon != null) {
                id = R.id.iv_back
                val ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back) as AppCompatImageView?
                if (ivBack != null) {
                    id = R.id.tv_allow
                    val tvAllow = ViewBindings.findChildViewById(rootView, R.id.tv_allow) as AppCompatTextView?
                    if (tvAllow != null) {
                        id = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title) as AppCompatTextView?
                        if (tvTitle != null) {
                            binding = PermissionDialogBinding(rootView as ConstraintLayout, imgIcon, ivBack, tvAllow, tvTitle)
                            // The bean must have been stored under PERMISSION_BEAN, as newInstance
                            // does; if it is absent, the cast to a non-null PermissionBean throws
                            // before any view is filled.
                            bean = arguments?.getSerializable(PERMISSION_BEAN) as PermissionBean
                            binding?.imgIcon?.setImageResource(bean!!.iconResId)
                            binding?.tvTitle?.text = getString(bean!!.title)
                            // The static handlers receive this dialog so they can reach its
                            // callbacks and dismiss it.
                            binding?.tvAllow?.setOnClickListener { onAllowClicked(bean!!, this, it) }
                            binding?.ivBack?.setOnClickListener { onRefuseClicked(this, it) }
                            return
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the window is centred again each time the dialog returns to
        // the foreground.
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    /**
     * It runs only when the delivered Permission is granted; if it is null, the dialog just
     * dismisses.
     */
    var onGranted : (() -> Unit)? = null

    var onRefused : (() -> Unit)? = null

    /**
     * The handlers call the callbacks with ?.invoke, so once they are cleared, a result that
     * arrives after the view is gone calls nothing.
     */
    override fun onDestroyView() {
        binding = null
        onGranted = null
        onRefused = null
        super.onDestroyView()
    }

    companion object {
        const val PERMISSION_BEAN = "permission_explain_bean"
        const val TAG = "RequestPermissionDialog"


        /**
         * This stores the bean in the arguments so that initView can read it back when the
         * fragment is recreated.
         */
        fun newInstance(bean: PermissionBean): RequestPermissionDialog {
            val fragment = RequestPermissionDialog()
            val bundle = Bundle()
            bundle.putSerializable(PERMISSION_BEAN, bean)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun onRefuseClicked(dialog: RequestPermissionDialog, view: View) {
            dialog.onRefused?.invoke();
            dialog.dismiss()
        }

        @JvmStatic
        fun onAllowClicked(bean: PermissionBean, dialog: RequestPermissionDialog, view: View) {
            // The resulting array is spread into the vararg parameter of
            // requestPermissionsFromFragment.
            val permissions = PermissionUtil.getRequiredPermissions(bean.permissionName)

            PermissionUtil.requestPermissionsFromFragment(
                dialog,
                object : PermissionListener {
                    // Both branches dismiss, so the dialog closes on the first result, whether it
                    // is granted or refused.
                    override fun permission(permission: Permission) {
                        if (permission.granted) {
                            dialog.onGranted?.invoke();
                            dialog.dismiss()
                        } else {
                            dialog.onRefused?.invoke();
                            dialog.dismiss()
                        }
                    }
                },
                *permissions
            )
        }
    }
}
