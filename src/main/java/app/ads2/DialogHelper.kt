/*
 * Shows a BaseDialog through fragmentManager1, using a tag that StringDecoder builds from string3
 * and string4.
 */
package app.ads2

import androidx.fragment.app.FragmentManager

import app.text2.StringDecoder

import com.b.w.mobile.ui.core.BaseDialog

// 以解码后的标签显示对话框
fun showDialog(
    string1: String,
    string2: String,
    fragmentManager: FragmentManager,
    string3: String,
    string4: String,
    dialog: BaseDialog<*>,
    fragmentManager1: FragmentManager
) {
    // The tag is decoded anew before show runs on each call.
    dialog.show(fragmentManager1, StringDecoder.decode(string3, string4))
}
