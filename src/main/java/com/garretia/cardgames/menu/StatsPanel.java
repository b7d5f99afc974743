/*
 * Shows six caption labels in a three-by-two grid inside a panel entity and attaches the panel to
 * a given parent. Every label uses the same light size-12 font, black colour and centred
 * alignment, and takes its text from a string resource. scheduleDetach only queues a detacher on
 * the engine's update thread, and the labels go with the panel's children there.
 */
package com.garretia.cardgames.menu;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.align.HorizontalAlign;

public class StatsPanel extends Entity 
{
	/**
	 * createStatsLabels reads mWidth and mHeight, so it must run after the super call; attaching
	 * to parent comes last.
	 */
	protected StatsPanel(Entity parent,float pX, float pY, float pWidth, float pHeight) 
	{
		super(pX, pY, pWidth, pHeight);
		createStatsLabels();
		parent.attachChild(this);
	}
	
	/**
	 * No label references are kept, so nothing is destroyed here; all removal and disposal happen
	 * in the queued detacher.
	 */
	public void scheduleDetach()
	{
		CGMainActivity.getInstance().getEngine().runOnUpdateThread(new StatsPanelDetacher(this));
	}
	
	private void createStatsLabels()
	{
		// Columns sit at 20%, 50% and 80% of the width, rows at 60% and 20% of the height; a
		// 300×150 panel puts the top row at x 60, 150, 240 with y 90, and the bottom row at y 30.
		Text stat1label = new Text(mWidth * 0.20f, mHeight  * 0.60f, 
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_stats_stats1), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		stat1label.setColor(GameLayout.BLACK);
		// Centred alignment sets how the lines of a multi-line text line up within the label.
		stat1label.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(stat1label);
		Text stat2label = new Text(mWidth * 0.50f, mHeight  * 0.60f, 
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_stats_stats2), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		stat2label.setColor(GameLayout.BLACK);
		stat2label.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(stat2label);
		Text stat3label = new Text(mWidth * 0.80f, mHeight  * 0.60f, 
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_stats_stats3), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		stat3label.setColor(GameLayout.BLACK);
		stat3label.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(stat3label);
		Text stat4label = new Text(mWidth * 0.20f, mHeight  * 0.20f, 
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_stats_stats4), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		stat4label.setColor(GameLayout.BLACK);
		stat4label.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(stat4label);
		Text stat5label = new Text(mWidth * 0.50f, mHeight  * 0.20f, 
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_stats_stats5), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		stat5label.setColor(GameLayout.BLACK);
		stat5label.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(stat5label);
		Text stat6label = new Text(mWidth * 0.80f, mHeight  * 0.20f, 
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuleft_stats_stats6), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		stat6label.setColor(GameLayout.BLACK);
		stat6label.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(stat6label);
	}

	
}
