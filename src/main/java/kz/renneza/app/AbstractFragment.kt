package kz.renneza.app

import androidx.viewbinding.ViewBinding
import dev.icerock.moko.mvvm.viewbinding.MvvmFragment
import dev.icerock.moko.mvvm.viewmodel.ViewModel

/**
 * The base of the app's screens: a view model from viewModelFactory and a view binding from
 * viewBindingInflate.
 */
abstract class AbstractFragment<VB : ViewBinding, VM : ViewModel> : MvvmFragment<VB, VM>()
