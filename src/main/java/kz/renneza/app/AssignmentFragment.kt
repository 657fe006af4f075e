/*
 * Shows one assignment by binding the view model's live data to the views of the inflated layout
 * and wiring the map, links and buttons. All of this happens inside viewBindingInflate, and the
 * navigation id is handed over at the end. A non-null location redraws a single map marker and
 * moves the camera to it. Coordinates become a clickable link that calls back into the view model,
 * and the status icon is tinted from a colour value. The map view is started and stopped together
 * with the fragment.
 */
package kz.renneza.app

import android.graphics.PointF
import android.graphics.PorterDuff
import android.os.Build
import android.text.Layout
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.runtime.image.ImageProvider
import dev.icerock.moko.mvvm.ViewModelFactory
import dev.icerock.moko.mvvm.livedata.bindEnabled
import dev.icerock.moko.mvvm.livedata.bindText
import dev.icerock.moko.mvvm.livedata.bindVisibleOrGone
import dev.icerock.moko.mvvm.utils.bind
import kz.renneza.app.databinding.AssignmentFragmentBinding

class AssignmentFragment : AbstractFragment<AssignmentFragmentBinding, AssignmentViewModel>() {

    override val viewModelClass = AssignmentViewModel::class.java
    override fun viewModelFactory() = ViewModelFactory { AssignmentViewModel() }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = AssignmentFragmentBinding.inflate(inflater, container, false).also {

        // requireArguments() throws if the fragment was opened without arguments; only the id is
        // read from them, further down.
        val args = AssignmentFragmentArgs.fromBundle(requireArguments())

        it.title.bindText(viewLifecycleOwner, viewModel.title)
        it.description.bindText(viewLifecycleOwner, viewModel.description)
        it.status.bindText(viewLifecycleOwner, viewModel.status)
        // justificationMode exists only from API 26, so older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            it.description.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD

        // A null location leaves the map untouched, so any earlier marker and camera position stay
        // as they were.
        viewModel.location.bind(viewLifecycleOwner) { location ->
            if (location != null) {
                val point = Point(location.lat, location.lon)

                // Clearing first keeps exactly one marker on the map after each location update.
                it.mapView.map.mapObjects.clear()
                it.mapView.map.mapObjects.addPlacemark(
                    point,
                    ImageProvider.fromResource(requireContext(), R.drawable.location_marker_icon),
                    IconStyle().apply {
                        // The icon is drawn at half size.
                        scale = 0.5f
                        // The anchor is relative to the icon: horizontally centred and 90% down,
                        // so the geographic point sits near the bottom of the marker.
                        anchor = PointF(0.5f, 0.9f)
                    }
                )
                // Zoom 15, azimuth 0 and tilt 0 centre the camera on the point, looking straight
                // down with north up; the animation duration is 0 and no completion callback is
                // given.
                it.mapView.map.move(
                    CameraPosition(point, 15f, 0f, 0f),
                    Animation(Animation.Type.SMOOTH, 0f),
                    null
                )
            }
        }

        it.coordinates.bindText(viewLifecycleOwner, viewModel.coordinates)
        // Wraps each coordinates value in an underlined, primary-coloured clickable span that
        // calls coordinatesClick(), for as long as this view lives.
        viewModel.coordinates.bind(viewLifecycleOwner) { text ->
            buildSpannedString {
                inSpans(UnderlineSpan(), object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        viewModel.coordinatesClick()
                    }
                }, ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary))) {
                    append(text)
                }
            }.let { spanned ->
                it.coordinates.text = spanned
            }
        }
        // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        it.coordinates.movementMethod = LinkMovementMethod.getInstance()

        // A single flag shows or hides both the coordinates and the map.
        it.coordinates.bindVisibleOrGone(viewLifecycleOwner, viewModel.locationVisible)
        it.mapView.bindVisibleOrGone(viewLifecycleOwner, viewModel.locationVisible)

        it.statusIcon.bindImage(viewLifecycleOwner, viewModel.statusIcon)
        // The colour multiplies the icon's pixels; a null colour is passed on as 0.
        viewModel.statusColor.bind(viewLifecycleOwner) { color ->
            it.statusIcon.setColorFilter(color ?: 0, PorterDuff.Mode.MULTIPLY)
        }

        it.beginTime.bindText(viewLifecycleOwner, viewModel.beginTime)
        it.beginTime.bindVisibleOrGone(viewLifecycleOwner, viewModel.beginTimeVisible)
        it.endTime.bindText(viewLifecycleOwner, viewModel.endTime)
        it.endTime.bindVisibleOrGone(viewLifecycleOwner, viewModel.endTimeVisible)

        // Both buttons share one enabled flag, but each has its own visibility flag.
        it.begin.bindEnabled(viewLifecycleOwner, viewModel.beginEndEnabled)
        it.end.bindEnabled(viewLifecycleOwner, viewModel.beginEndEnabled)
        it.begin.bindVisibleOrGone(viewLifecycleOwner, viewModel.beginVisible)
        it.end.bindVisibleOrGone(viewLifecycleOwner, viewModel.endVisible)
        // Taps are forwarded straight to the view model's begin() and end().
        it.begin.bindClick(viewModel::begin)
        it.end.bindClick(viewModel::end)
        it.loading.bindVisibleOrGone(viewLifecycleOwner, viewModel.loadingVisible)

        // The id is assigned before init() is called, and both run only after every binding above
        // is attached.
        viewModel.id = args.id
        viewModel.init()
    }


    /**
     * The map is stopped before the fragment's own onStop and started after super.onStart,
     * mirroring the fragment lifecycle.
     */
    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }
}
