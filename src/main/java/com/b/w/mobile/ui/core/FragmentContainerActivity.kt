/*
 * Hosts one fragment chosen at run time: start puts the fragment's class name and a title into the
 * launching intent, and initViews reads them back, creates the fragment by reflection and places
 * it in fragment_container. The title becomes the page tag, with a fallback if it is missing.
 */
package com.b.w.mobile.ui.core

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.databinding.ActivityFragmentContainerBinding

class FragmentContainerActivity : BaseActivity() {

    private val viewModel by viewModels<BaseViewModel>()

    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityFragmentContainerBinding.inflate(layoutInflater)
    }

    /**
     * Both values are read lazily from the launching intent, so they are null if the activity was
     * started without these extras.
     */
    private val fragmentTitle by lazy { intent.getStringExtra(StringDecoder.decode("","")) }
    private val fragmentClassName by lazy { intent.getStringExtra(StringDecoder.decode("","")) }

    override val viewBinding: ActivityFragmentContainerBinding get() = binding

    override fun initViews() {
        // Creating the fragment calls its no-argument constructor, so the class needs one; any
        // exception here is only printed and no fragment is shown.
        try {
            // Instantiate the fragment class named in the intent and show it
            fragmentClassName?.let { Class.forName(it).newInstance() }
                .let {
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it as Fragment).commit()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPageTag(): String {
        return fragmentTitle ?: StringDecoder.decode("","")
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    companion object{

        fun start(context: Context,fragmentClass:Class<*>,fragmentName:String){
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(StringDecoder.decode("",""), fragmentClass.name)
            intent.putExtra(StringDecoder.decode("",""), fragmentName)
            context.startActivity(intent)
        }

    }

}
