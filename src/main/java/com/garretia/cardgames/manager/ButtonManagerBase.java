package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.ui.BottomBarPanel;
import com.garretia.cardgames.ui.MenuLeftPanel;
import com.garretia.cardgames.ui.MenuRightPanel;
import com.garretia.cardgames.session.ClosablePopup;
import com.garretia.cardgames.session.PopupClosedListener;

import java.util.ArrayList;

/**
 * 
 * The Class ButtonManagerBase.
 * 
 */
public abstract class ButtonManagerBase implements PopupClosedListener, CardAnimationListener,
		ThemeChangeListener, UpdateListener {
	/**
	 * Static and separate from the helper in GameManagerBase, so each base class keeps its own
	 * shared context.
	 */
	protected static GameContext helper = null;

	/** Holds the states of the left and right buttons. */
	protected BottomBarPanel buttonState;

	/** The primary popup (left) */
	protected MenuLeftPanel primaryAction;

	/** The secondary popup (right) */
	protected MenuRightPanel secondaryAction;

	/** The currently open popup, if any. */
	protected ClosablePopup pendingTask;

	/** The refresh listeners. */
	protected ArrayList refreshListeners = new ArrayList();

	/**
	 * Instantiates a new button manager base.
	 */
	protected ButtonManagerBase() {
	}

	/**
	 * Adds the refresh listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public synchronized void addRefreshListener(RefreshListener listener) {
		if (!refreshListeners.contains(listener)) {
			refreshListeners.add(listener);
		}
	}

	/**
	 * Removes the refresh listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public synchronized void removeRefreshListener(RefreshListener listener) {
		if (refreshListeners.contains(listener)) {
			refreshListeners.remove(listener);
		}
	}

	/**
	 * Notify refresh.
	 */
	protected synchronized void notifyRefresh() {
		// Called with this manager's lock held; listeners run synchronously on the calling thread.
		for (int i = 0; i < refreshListeners.size(); i++) {
			RefreshListener refreshListener = (RefreshListener) refreshListeners
					.get(i);
			refreshListener.onRefresh();
		}
	}

	/**
	 * Gets the helper.
	 * 
	 * @return the helper
	 */
	public static GameContext getHelper() {
		return helper;
	}

	/**
	 * Sets the helper.
	 * 
	 * @param gameContext
	 *            the new helper
	 */
	public void setHelper(GameContext gameContext) {
		helper = gameContext;
	}

	/**
	 * Initialize.
	 * 
	 * @param gameContext
	 *            the game context
	 */
	public void initialize(GameContext gameContext) {

		// The helper must be set before graphics and fonts are prepared, as later work reads it
		// through getHelper.
		setHelper(gameContext);

		CGGraphicManager.getInstance().prepareMenuGraphics();
		CGFontManager.getInstance().loadAllFonts();

		// Registers this manager for theme and deck changes; onUpdate then closes the secondary
		// popup and resets the buttons.
		CGThemeManager.getInstance().addListener(this);
		CGDeckManager.getInstance().addListener(this);
	}

	/**
	 * Cancel task if running.
	 */
	public void cancelTaskIfRunning() {
		if (pendingTask != null) {
			cancelTask();
		}
	}

	/**
	 * 
	 * Called when the primary button is clicked. Releases the selection if the
	 * primary button is selected, or selects it when it is in normal state.
	 * 
	 */
	
	public void onButtonClick() {

		CGHelperButton.ButtonState leftState = buttonState.getLeftState();

		// Toggle: selected goes back to normal, normal becomes selected, and a disabled button
		// ignores the click.
		if (leftState == CGHelperButton.ButtonState.SELECTED) {
			// Deselect icon
			releaseSelection();
		} else {
			if (leftState == CGHelperButton.ButtonState.NORMAL) {
				selectPrimary();
			}
		}
	}

	/**
	 * 
	 * Sets the primary, secondary buttons to normal state.
	 * 
	 */
	
	public void resetButtons() {
		buttonState.setLeftState(CGHelperButton.ButtonState.NORMAL);
		buttonState.setRightState(CGHelperButton.ButtonState.NORMAL);
	}

	/**
	 * 
	 * Sets the primary, secondary buttons to disabled state.
	 * 
	 */
	
	public void disableButtons() {
		buttonState.setLeftState(CGHelperButton.ButtonState.DISABLED);
		buttonState.setRightState(CGHelperButton.ButtonState.DISABLED);
	}

	/**
	 * Select the primary button.
	 */
	public void selectPrimary() {
		// If the secondary popup is still open, it exits first and the primary enters with a delay
		// so the two animations do not overlap.
		if (secondaryAction != null) {
			secondaryAction.startExitAnimation();
			primaryAction.startDelayedEnterAnimation();
		}
		else{
			primaryAction.startEnterAnimation();
		}

		buttonState.setLeftState(CGHelperButton.ButtonState.SELECTED);
		buttonState.setRightState(CGHelperButton.ButtonState.NORMAL);

		notifyRefresh();
	}

	/**
	 * 
	 * Closes the primary popup and returns the buttons to normal state.
	 * 
	 */
	public void releaseSelection() {
		// Any open popup is closed before the primary menu exits so it is not left over the normal
		// buttons.
		if (pendingTask != null) {
			cancelTask();
		}

		// primaryAction is cleared in onExitFinished, so it may already be null here.
		if (primaryAction != null)
			primaryAction.startExitAnimation();

		buttonState.setLeftState(CGHelperButton.ButtonState.NORMAL);
		buttonState.setRightState(CGHelperButton.ButtonState.NORMAL);
	}

	/**
	 * Select the secondary button.
	 */
	public void selectSecondary() {		
		
		// Mirrors selectPrimary: the open primary exits and the secondary is entered with a delay;
		// otherwise it enters at once.
		if (primaryAction != null) {
			if (pendingTask != null) {
				cancelTask();
			}
			primaryAction.startExitAnimation();
			secondaryAction.startDelayedEnterAnimation();
		}
		else{
			secondaryAction.startEnterAnimation();
		}

		buttonState.setLeftState(CGHelperButton.ButtonState.NORMAL);
		buttonState.setRightState(CGHelperButton.ButtonState.SELECTED);

		notifyRefresh();
	}

	/**
	 * Reset all.
	 */
	public void resetAll() {
		// Only the secondary popup is closed; an open primary popup stays visible while both
		// buttons go back to normal.
		if (secondaryAction != null) {
			secondaryAction.startExitAnimation();
		}
		buttonState.setLeftState(CGHelperButton.ButtonState.NORMAL);
		buttonState.setRightState(CGHelperButton.ButtonState.NORMAL);
	}

	/**
	 * Opens a popup and shows the web page at the given url on the UI thread.
	 * 
	 * @param url
	 *            the page url
	 */
	public void startTask(String url) {
		// Overwrites any previous pendingTask without closing it; callers should cancel a running
		// task first.
		pendingTask = new ClosablePopup(getHelper(), this);

		// The page is shown on the UI thread because startTask may be called from another
		// thread.
		CGMainActivity.getInstance().runOnUiThread(
				new MessageRunnable(this, url));
	}

	/**
	 * 
	 * Closes the pending popup, if any.
	 * 
	 */
	
	public void cancelTask() {
		if (pendingTask != null) {
			// Cleared right after closing so a later onClosed for this popup finds no match and
			// changes nothing.
			pendingTask.close();
			pendingTask = null;
		}
	}

	/**
	 * Drops the reference to a popup whose exit animation has finished.
	 * 
	 * @param animation
	 *            the animation
	 */
	@Override
	public void onExitFinished(CardAnimationEntity animation) {
		// References are compared by identity, so only the exact popup object that finished
		// exiting is dropped.
		if (animation == primaryAction) {
			primaryAction = null;
		}

		if (animation == secondaryAction) {
			secondaryAction = null;
		}
	}

	/**
	 * 
	 * Drops the reference to the pending popup once it has been closed.
	 * 
	 */
	
	@Override
	public void onClosed(ClosablePopup source) {
		// Only the current popup clears the field; a stale popup closing late leaves a newer
		// pendingTask intact.
		if (source == pendingTask) {
			pendingTask = null;
		}
	}

	/**
	 * Calls the reset all utility.
	 */
	@Override
	public void onThemeChanged() {
		resetAll();
	}

	/**
	 * Calls the reset all utility.
	 */
	@Override
	public void onUpdate() {
		resetAll();
	}
}
