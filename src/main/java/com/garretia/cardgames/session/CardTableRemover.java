/*
 * Runnable that detaches a table view's children and the view itself, then disposes it; clearTable
 * posts it to the update thread.
 */
package com.garretia.cardgames.session;

/**
 * Detaches and disposes the table view.
 * 
 */
class CardTableRemover implements Runnable
{
	final CardTableView table;
	
	CardTableRemover(CardTableView table)
	{
		this.table = table;
	}
	
	@Override
	public void run()
	{
		table.detachChildren();
		table.detachSelf();
		table.dispose();
	}
}
