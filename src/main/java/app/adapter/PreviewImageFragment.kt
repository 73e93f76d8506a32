/*
 * Shows a single image, loaded by URL with Glide, in a fragment whose view is bound through
 * PhotoViewBinding. onAttach reads the URL from the arguments, so it is set before onViewCreated
 * starts the load. The image is drawn centered without scaling or transformation, and a long press
 * goes to LongPressListener.
 */
package app.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.PhotoViewBinding
import com.bumptech.glide.Glide
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.ui.adapter.LongPressListener

@SensorsDataIgnoreTrackAppViewScreen
class PreviewImageFragment : BaseBindingFragment<PhotoViewBinding>() {
    lateinit var mUrl: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // A Bundle without a "url" key gives the empty string here.
            mUrl = it.getString("url", "")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PhotoViewBinding {
        return PhotoViewBinding.bind(inflater.inflate(R.layout.preview_frag, parent, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CENTER keeps the picture at its own pixel size; together with dontTransform below, Glide
        // does not crop or fit it.
        binding!!.photoView.scaleType = ImageView.ScaleType.CENTER
        binding!!.photoView.setOnLongClickListener(LongPressListener(1))
        Glide.with(requireContext())
            .load(mUrl)
            .dontTransform()
            .into(binding!!.photoView)
    }
}
