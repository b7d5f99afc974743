// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.IEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	public void addModifierListener(IEntityModifierListener pModifierListener);

	/**
	 * Told when a modifier starts (its first update) and when it finishes, with the modifier
	 * instance itself and the entity it runs on. The engine calls the typed pair; by default the
	 * typed pair hands over to the raw pair, so a listener may implement either form.
	 */
	public interface IEntityModifierListener {

		/**
		 * Stub-only defaults; AndEngine declares both typed methods abstract.
		 */
		default void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			this.onModifierStarted((IModifier) pModifier, (Object) pItem);
		}

		default void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
			this.onModifierFinished((IModifier) pModifier, (Object) pItem);
		}

		default void onModifierStarted(final IModifier pModifier, final Object pItem) {
		}

		default void onModifierFinished(final IModifier pModifier, final Object pItem) {
		}
	}
}
