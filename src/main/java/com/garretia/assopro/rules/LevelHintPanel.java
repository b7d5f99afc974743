/*
 * Builds and drives a level-choice menu that adds a hint on/off button, a gold-backed title and a
 * red warning text to what LevelMenu supplies. buildLayout unlocks level buttons from the stored
 * tier and marks the current level and hint setting, and the constructor then registers
 * MenuManager and GameManager as listeners. A click on an enabled level button opens a
 * confirmation dialog kept in one of four fields. Only that dialog's second-close callback passes
 * the level number 1 to 4 on through notifyListeners, while lock and multiplayer notices are shown
 * without being kept. release undoes the registration, releases any kept dialogs and schedules the
 * hint text's removal on the update thread.
 */
package com.garretia.assopro.rules;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.menuright.LevelMenu;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class LevelHintPanel extends LevelMenu implements DialogListener, ButtonClickListener {

	/**
	 * Package-private so HintTextRemover can detach it and set it back to null; release checks for
	 * null before scheduling that removal.
	 */
	Text hintText;

	/**
	 * Kept only while the easy confirmation dialog exists; either close callback or release clears
	 * it, and the other three fields follow the same rule for their levels.
	 */
	private CGHelperDialog easyDialog;

	private CGHelperDialog mediumDialog;

	private CGHelperDialog hardDialog;

	private CGHelperDialog proDialog;

	public LevelHintPanel(Entity parent, float x, float y, float width, float height) {
		super(parent, x, y, width, height);

		buildLayout();

		// Both managers are registered after the layout is built; release removes these same two
		// instances.
		addListener(MenuManager.getInstance());
		addListener(GameManager.getInstance());
	}

	@Override
	public void release() {
		removeListener(MenuManager.getInstance());
		removeListener(GameManager.getInstance());

		// Each kept dialog is released and its field cleared, so a later close callback from it
		// can no longer match a field and notify a level.
		if (easyDialog != null) {
			easyDialog.release();
			easyDialog = null;
		}

		if (mediumDialog != null) {
			mediumDialog.release();
			mediumDialog = null;
		}

		if (hardDialog != null) {
			hardDialog.release();
			hardDialog = null;
		}

		if (proDialog != null) {
			proDialog.release();
			proDialog = null;
		}

		if (hintText != null) {
			// Detaching and disposing are handed to runOnUpdateThread rather than done here, so
			// they happen on the engine's update thread; HintTextRemover then sets hintText to
			// null.
			CGMainActivity.getInstance().runOnUpdateThread(new HintTextRemover(this));
		}

		// The superclass release runs last, after this class's listeners and dialogs are gone.
		super.release();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected void buildLayout() {
		// Runs first, because the level buttons changed below come from LevelMenu.
		super.buildLayout();

		// Unlock the levels reached so far
		switch (APStatsManager.getInstance().getTier()) {
		case 2:
			mediumButton.setState(ButtonState.NORMAL);
			break;

		case 3:
			hardButton.setState(ButtonState.NORMAL);
			mediumButton.setState(ButtonState.NORMAL);
			break;

		case 4:
			proButton.setState(ButtonState.NORMAL);
			hardButton.setState(ButtonState.NORMAL);
			mediumButton.setState(ButtonState.NORMAL);
			break;
		}

		// Centred on the width, with y at mHeight * 0.1, e.g. 20 for a height of 200. It starts
		// hidden and is shown only when the current level is pro.
		hintText = new Text(mWidth * 0.5f, mHeight * 0.2f * 0.5f,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
				CGMainActivity.getInstance().getString(R.string.menuright_level_hintwarning),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		hintText.setColor(GameLayout.RED);
		hintText.setHorizontalAlign(HorizontalAlign.CENTER);
		hintText.setVisible(false);
		attachChild(hintText);

		// The title and its gold bar share the same centre at 80% of the width and 68% of the
		// height.
		Text title = new Text(mWidth * 0.8f, mHeight * 0.68f,
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
				CGMainActivity.getInstance().getString(R.string.menuright_level_hinttitle),
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		title.setColor(Color.WHITE);

		// The bar is 15 units wider than the title and as tall as it. It is attached before the
		// title so the title draws on top of it.
		Rectangle rec = new Rectangle(mWidth * 0.8f, mHeight * 0.68f,
				title.getWidth() + 15, title.getHeight(), CGMainActivity.getInstance().getVertexBufferObjectManager());
		rec.setColor(GameLayout.GOLD);
		attachChild(rec);

		attachChild(title);

		// The hint toggle gets three texture regions and three labels, with hintdisabled passed
		// twice and hintenabled once; this panel is its click listener.
		extraButton = new CGHelperButton(mWidth * 0.8f, mHeight * 0.4f, CGGraphicManager.getInstance()
				.getTextureRegion(TextureType.MENU_RIGHT, 13), CGGraphicManager.getInstance()
				.getTextureRegion(TextureType.MENU_RIGHT, 14), CGGraphicManager
				.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 12),
				CGMainActivity.getInstance().getString(R.string.menuright_level_hintdisabled),
				CGMainActivity.getInstance().getString(R.string.menuright_level_hintenabled),
				CGMainActivity.getInstance().getString(R.string.menuright_level_hintdisabled), GameLayout.BLACK,
				GameLayout.BLACK, GameLayout.BLACK,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), ButtonType.IMAGE_LABEL_BIG,
				ButtonManagerBase.getHelper(), this);
		attachChild(extraButton);

		// The hint state is applied before the level switch below, so at pro level a SELECTED
		// toggle is overridden with DISABLED.
		if (GameManager.getInstance().isHintEnabled()) {
			extraButton.setState(ButtonState.SELECTED);
		}

		// Marks the current level's button SELECTED; a level outside 1 to 4 selects none.
		// onButtonClicked acts only on NORMAL and DISABLED level buttons, so clicking the selected
		// one is ignored.
		switch (GameManager.getInstance().getLevel()) {
		case 1:
			easyButton.setState(ButtonState.SELECTED);
			break;

		case 2:
			mediumButton.setState(ButtonState.SELECTED);
			break;

		case 3:
			hardButton.setState(ButtonState.SELECTED);
			break;

		// At pro level the toggle is disabled and the red warning is made visible.
		case 4:
			proButton.setState(ButtonState.SELECTED);
			extraButton.setState(ButtonState.DISABLED);
			hintText.setVisible(true);
			break;
		}
	}

	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState buttonState) {
		// True only when this panel handled the click; the early returns and any unmatched button
		// or state leave it false.
		boolean processed = false;

		// Clicks are ignored while CGHelperDialog reports an open dialog, so a second dialog is
		// never opened over the first from here.
		if (CGHelperDialog.isOpen()) {
			return processed;
		}

		// Also ignored until CardAnimationEntity reports this panel as fully visible.
		if (!CardAnimationEntity.isFullyVisible(this)) {
			return processed;
		}

		// Only a NORMAL easy button is handled; there is no branch for a disabled easy button.
		if (button == easyButton) {
			if (buttonState == ButtonState.NORMAL) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				// In multiplayer the level cannot change. The notice has only a close button and
				// is not stored, so its close callbacks match no field and notify nothing.
				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else if (GameManager.getInstance().getCurrentGame().canRestartWithoutLoss()) {
					easyDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgame), CGMainActivity.getInstance().getString(
							R.string.game_leveleasy)), CGMainActivity.getInstance().getString(
							R.string.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(
							R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);

					easyDialog.startShowAnimation();
				} else {
					// Otherwise the losing variant also formats getLosingPoints into the message,
					// so the player sees what switching will cost.
					easyDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelosing), CGMainActivity.getInstance().getString(
							R.string.game_leveleasy), GameManager.getInstance().getLosingPoints()),
							CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton),
							CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton),
							ButtonManagerBase.getHelper(), this);

					easyDialog.startShowAnimation();
				}

			}
		} else if (button == mediumButton) {
			if (buttonState == ButtonState.NORMAL) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else if (GameManager.getInstance().getCurrentGame().canRestartWithoutLoss()) {
					mediumDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgame), CGMainActivity.getInstance().getString(
							R.string.game_levelmedium)), CGMainActivity.getInstance().getString(
							R.string.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(
							R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);

					mediumDialog.startShowAnimation();
				} else {
					mediumDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelosing), CGMainActivity.getInstance().getString(
							R.string.game_levelmedium), GameManager.getInstance().getLosingPoints()),
							CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton),
							CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton),
							ButtonManagerBase.getHelper(), this);

					mediumDialog.startShowAnimation();
				}

			} else if (buttonState == ButtonState.DISABLED) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else {
					// The lock notice names the locked level and the one before it, here medium
					// and easy. It is not stored, so closing it changes nothing.
					new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelevellock), CGMainActivity.getInstance().getString(
							R.string.game_levelmedium), CGMainActivity.getInstance()
							.getString(R.string.game_leveleasy)), CGMainActivity.getInstance().getString(
							R.string.helper_alert_closebutton), null, ButtonManagerBase.getHelper(), this)
							.startShowAnimation();
				}
			}
		} else if (button == hardButton) {
			if (buttonState == ButtonState.NORMAL) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else if (GameManager.getInstance().getCurrentGame().canRestartWithoutLoss()) {
					hardDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgame), CGMainActivity.getInstance().getString(
							R.string.game_levelhard)), CGMainActivity.getInstance().getString(
							R.string.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(
							R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);

					hardDialog.startShowAnimation();
				} else {
					hardDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelosing), CGMainActivity.getInstance().getString(
							R.string.game_levelhard), GameManager.getInstance().getLosingPoints()), CGMainActivity.getInstance()
							.getString(R.string.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(
							R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);

					hardDialog.startShowAnimation();
				}
			} else if (buttonState == ButtonState.DISABLED) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else {
					// Hard is paired with medium as its preceding level.
					new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelevellock), CGMainActivity.getInstance().getString(
							R.string.game_levelhard), CGMainActivity.getInstance()
							.getString(R.string.game_levelmedium)), CGMainActivity.getInstance().getString(
							R.string.helper_alert_closebutton), null, ButtonManagerBase.getHelper(), this)
							.startShowAnimation();
				}
			}
		} else if (button == proButton) {
			if (buttonState == ButtonState.NORMAL) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else if (GameManager.getInstance().getCurrentGame().canRestartWithoutLoss()) {
					proDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgame), CGMainActivity.getInstance().getString(
							R.string.game_levelpro)), CGMainActivity.getInstance().getString(
							R.string.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(
							R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);

					proDialog.startShowAnimation();
				} else {
					proDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelosing), CGMainActivity.getInstance().getString(
							R.string.game_levelpro), GameManager.getInstance().getLosingPoints()), CGMainActivity.getInstance()
							.getString(R.string.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(
							R.string.helper_alert_okbutton), ButtonManagerBase.getHelper(), this);

					proDialog.startShowAnimation();
				}
			} else if (buttonState == ButtonState.DISABLED) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				if (GameManager.getInstance().isMultiPlayerActive()) {
					new CGHelperDialog(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamemultiplayerlock),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				} else {
					// Pro is paired with hard as its preceding level.
					new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(
							R.string.helper_alert_messagenewgamelevellock), CGMainActivity.getInstance().getString(
							R.string.game_levelpro), CGMainActivity.getInstance().getString(R.string.game_levelhard)),
							CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), null,
							ButtonManagerBase.getHelper(), this).startShowAnimation();
				}
			}
		} else if (button == extraButton) {
			// The toggle flips between NORMAL and SELECTED and reports the new state through
			// notifyHintToggled. A DISABLED toggle, as at pro level, is left unhandled and returns
			// false.
			if (buttonState == ButtonState.NORMAL) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				extraButton.setState(ButtonState.SELECTED);
				notifyHintToggled(true);
			} else if (buttonState == ButtonState.SELECTED) {
				processed = true;

				CGSoundManager.getInstance().play(SoundType.CLICK);

				extraButton.setState(ButtonState.NORMAL);
				notifyHintToggled(false);
			}
		}

		return processed;
	}

	/**
	 * Clears the matching field without notifying anyone, so closing a confirmation this way drops
	 * the level change.
	 */
	@Override
	public void onDialogFirstClosed(CGHelperDialog sender) {
		if (sender == easyDialog) {
			easyDialog = null;
		} else if (sender == mediumDialog) {
			mediumDialog = null;
		} else if (sender == hardDialog) {
			hardDialog = null;
		} else if (sender == proDialog) {
			proDialog = null;
		}
	}

	/**
	 * Clears the matching field and passes its level number, 1 for easy up to 4 for pro, to
	 * notifyListeners. Lock and multiplayer notices match no field, so their closes are ignored.
	 */
	@Override
	public void onDialogSecondClosed(CGHelperDialog sender) {
		if (sender == easyDialog) {
			easyDialog = null;

			notifyListeners(1);
		} else if (sender == mediumDialog) {
			mediumDialog = null;

			notifyListeners(2);
		} else if (sender == hardDialog) {
			hardDialog = null;

			notifyListeners(3);
		} else if (sender == proDialog) {
			proDialog = null;

			notifyListeners(4);
		}
	}

}
