package uk.norratra.ninja.siege.effects;

import uk.norratra.ninja.siege.audio.BattleManager;
import uk.norratra.ninja.siege.audio.SoundManager;
import uk.norratra.ninja.siege.audio.StatTable;
import uk.norratra.ninja.siege.enemy.Ramper;

public class Cannon extends Entity {
	
	private int frame;
	private float triggerFrame, startY, endY;
	private int cooldown;
	private boolean fired;
	
	public Cannon(int layer, float x, float y, float rate) {
		super(layer, x, y);
		
		// y starts 800 below lookup(layer, 0) and slides to endY over triggerFrame updates.
		this.startY = StatTable.getInstance().lookup(layer, 0) - 800;
		this.y = startY;
		
		this.type = 5;
		
		this.size = StatTable.getInstance().lookup(layer, 2) * 2;
		
		this.endY = StatTable.getInstance().lookup(layer, 0) - (size * 0.2f);
		this.triggerFrame = 15;
		
		// Unless the wall is breached, x is raised to at least lookup(layer, 1) plus 0.4 of the
		// size. The Ramper is always added at the resulting x.
		if ((this.x < StatTable.getInstance().lookup(layer, 1) + (this.size * 0.4f)) && (!BattleManager.getInstance().getPower().isBreached())) {
			this.x = StatTable.getInstance().lookup(layer, 1) + (this.size * 0.4f);
		}
		
		BattleManager.getInstance().getFloaterLane(layer).add(0, new Ramper(layer, this.x));
	}
	
	@Override
	public void update() {
		if (frame < triggerFrame) {
			y = startY + ((endY - startY) / triggerFrame * frame);
		}
		
		// Fires once on reaching triggerFrame, then dies 25 updates after that, counting the
		// firing update.
		if (frame >= triggerFrame) {
			if (!fired) {
				y = endY;
				
				if (BattleManager.getInstance().stunInRange(layer, x, size * 0.4f)) {
					BattleManager.getInstance().getDropLane(layer).add(new Arrow(layer, x, y + (size * 0.4f), size * 1.5f));
					SoundManager.getInstance().playBigSplat();
				}
				
				fired = true;
			}
			
			cooldown++;
			
			if (cooldown >= 25) {
				dead = true;
			}
		}
		
		frame++;
	}
}
