/*
 * Shows six statistics as text labels in two rows of three columns, at 20%, 50% and 80% of the
 * panel width. Red totals sit at 75% of the height and gold derived values at 35%. Values are read
 * from APStatsManager once, in createStatsLabels, which the constructor calls. Nothing here
 * updates the labels after they are created.
 */
package com.garretia.assopro.ui.menuleft;

import com.garretia.assopro.controller.APStatsManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.menu.StatsPanel;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Left panel shows current stats
 */
public class APStatsPanel extends StatsPanel {
	
    public APStatsPanel(final Entity entity, float x, float y, float mWidth, float mHeight) {
    	super(entity, x, y, mWidth, mHeight);
        
		createStatsLabels();
	}
    
    protected void createStatsLabels() {
		// One Text variable is reused for every label. Each label is attached before the next is
		// built, so all six stay on the panel.
		Text t;
		// Colonna 1: RED
        t = new Text(mWidth * 0.2f, mHeight * 0.75f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), String.valueOf(APStatsManager.getInstance().getTotalGames()), CGMainActivity.getInstance().getVertexBufferObjectManager());
        t.setColor(GameLayout.RED);
        t.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(t);
        
        // Colonna 2: RED
        t = new Text(mWidth * 0.5f, mHeight * 0.75f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), String.valueOf(APStatsManager.getInstance().getTotalWins()), CGMainActivity.getInstance().getVertexBufferObjectManager());
        t.setColor(GameLayout.RED);
        t.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(t);
        
        // Colonna 3: RED
        t = new Text(mWidth * 0.8f, mHeight * 0.75f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), String.valueOf(APStatsManager.getInstance().getTotalScoreWithShareBonus()), CGMainActivity.getInstance().getVertexBufferObjectManager());
        t.setColor(GameLayout.RED);
        t.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(t);
        
        // Colonna 1: GOLD
        t = new Text(mWidth * 0.2f, mHeight * 0.35f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), APStatsManager.getInstance().getTimeText(), CGMainActivity.getInstance().getVertexBufferObjectManager());
        t.setColor(GameLayout.GOLD);
        t.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(t);
        
        // Colonna 2: GOLD
        String percentageStr = APStatsManager.getInstance().getTotalGames() > 0 ?
        		String.valueOf((int)(APStatsManager.getInstance().getTotalWins()*100.0f/APStatsManager.getInstance().getTotalGames())) : "0";
        t = new Text(mWidth * 0.5f, mHeight * 0.35f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), percentageStr+"%", CGMainActivity.getInstance().getVertexBufferObjectManager());
        t.setColor(GameLayout.GOLD);
        t.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(t);
        
        // Colonna 3: GOLD
        String ratioStr = APStatsManager.getInstance().getTotalGames() > 0 ?
        		String.valueOf(APStatsManager.getInstance().getTotalScoreWithShareBonus()/APStatsManager.getInstance().getTotalGames()) : "0";
        // Third gold column, placed under the total-score label above it.
        t = new Text(mWidth * 0.8f, mHeight * 0.35f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), ratioStr, CGMainActivity.getInstance().getVertexBufferObjectManager());
        t.setColor(GameLayout.GOLD);
        t.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(t);
    }
	
}
