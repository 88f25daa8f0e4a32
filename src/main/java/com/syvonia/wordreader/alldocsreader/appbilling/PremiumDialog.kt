/*
 * Shows a frameless dialog on a transparent background. Its confirm button runs the callback given
 * at construction, then dismisses. The binding is inflated in onCreateView and wired in
 * onViewCreated, which the fragment lifecycle calls in that order.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.syvonia.wordreader.alldocsreader.databinding.PremiumDialogueBinding

class PremiumDialog(val premiumCallback: () -> Unit) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        bindin = PremiumDialogueBinding.inflate(inflater, container, false)

        dialog?.let {
            // requestFeature must come before the window's content is set, which DialogFragment
            // does after onCreateView returns, so it is called here.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
            // A transparent background removes the default dialog frame.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Tapping outside dismisses the dialog without invoking premiumCallback.
        dialog?.setCanceledOnTouchOutside(true)
        return bindin.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        bindin.hConfirmB.setOnClickListener {

            premiumCallback.invoke()
            dismiss()
        }
    }

    /**
     * Assigned in onCreateView; setupView relies on that having run first.
     */
    lateinit var bindin: PremiumDialogueBinding
}
