package net.aihelp.ui.listener;

/** Part of the AIHelp stand-in (see net.aihelp.init.AIHelpSupport). */
public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
