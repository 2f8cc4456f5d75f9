/*
 * Fragment showing a vertical list of chats that comes from SimpleChatFragmentViewModel.items. On
 * first creation it reads two integers from its arguments and hands them to the view model's
 * addApp. Every list the view model emits afterwards replaces the adapter's items.
 */
package com.b.w.mobile.ui.gchat.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.gchat.databinding.FragmentSimpleChatBinding

/**
 * The chat tab: the list of chats (the default one, and the app's own given by the tab's arguments: its name
 * and icon resources); a tap opens the chat (SimpleChatAdapter).
 */
class SimpleChatFragment : BaseFragment<FragmentSimpleChatBinding>() {

    private val viewModel by viewModels<SimpleChatFragmentViewModel>()

    /**
     * Lazy, because requireActivity() works only once the fragment is attached.
     */
    private val adapter by lazy { SimpleChatAdapter(requireActivity()) }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSimpleChatBinding {
        return FragmentSimpleChatBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so when the fragment is restored from saved state the
        // arguments are not passed to addApp again.
        if (savedInstanceState == null) {
            arguments?.let {
                viewModel.addApp(it.getInt(StringDecoder.decode("", "")), it.getInt(StringDecoder.decode("", "")))
            }
        }
    }

    override fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Collection is bound to the view lifecycle and is cancelled when that view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.items.collect {
                adapter.updateItems(it, true)
            }
        }
    }
}
