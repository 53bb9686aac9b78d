// Stand-in for Appboy's (Braze) card action (com.appboy:android-sdk-ui, not served by Maven Central).
package com.appboy.ui.actions;

public interface IAction {
}
