package com.sysalor.aichat.mvvm.viewmodel

import androidx.lifecycle.ViewModel

/** ViewModel of the language settings screen; the screen keeps its state in LanguageRepository. */
class LanguageViewModel : ViewModel()
