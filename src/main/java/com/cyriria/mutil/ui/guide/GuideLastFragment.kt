/*
 * Last guide page. Its start button opens the add-app screen and then finishes the hosting
 * activity, so the guide is closed behind it. The protocol link opens the protocol screen on top
 * and leaves the guide in place.
 */
package com.cyriria.mutil.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyriria.mutil.databinding.FragmentGuideLastBinding
import com.cyriria.mutil.ui.addapp.AddAppActivity
import com.cyriria.mutil.ui.personcenter.ShowProtocolActivity

class GuideLastFragment : Fragment() {

    companion object {

        fun newInstance() = GuideLastFragment()

    }

    private lateinit var binding: FragmentGuideLastBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGuideLastBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swallow clicks on the container
        binding.layoutGuideLast.setOnClickListener{}

        // Start the next screen first, then finish, so the guide activity is gone once the add-app
        // screen is shown.
        binding.btnStart.setOnClickListener {
            AddAppActivity.start(requireContext())
            finishActivity()
        }

        binding.tvProtocol.setOnClickListener{
            ShowProtocolActivity.start(requireActivity())
        }
    }

    /**
     * requireActivity throws if the fragment is no longer attached to an activity.
     */
    private fun finishActivity() {
        requireActivity().finish()
    }

}
