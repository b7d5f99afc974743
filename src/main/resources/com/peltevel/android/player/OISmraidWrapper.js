// A small MRAID container for HTML creatives: the page's mraid object, and SCmraid(), which the
// player calls once the page is loaded to make the ad ready and viewable.
var mraid = {
	state: "loading",
	listeners: {},
	getVersion: function() { return "1.0"; },
	getState: function() { return this.state; },
	getPlacementType: function() { return "interstitial"; },
	isViewable: function() { return this.state == "default"; },
	addEventListener: function(event, listener) {
		(this.listeners[event] = this.listeners[event] || []).push(listener);
	},
	removeEventListener: function(event, listener) {
		var list = this.listeners[event] || [];
		for (var i = list.length - 1; i >= 0; i--) {
			if (!listener || list[i] == listener) {
				list.splice(i, 1);
			}
		}
	},
	fire: function(event, args) {
		var list = (this.listeners[event] || []).slice();
		for (var i = 0; i < list.length; i++) {
			list[i].apply(null, args || []);
		}
	},
	open: function(url) { window.open(url); },
	close: function() {
		this.state = "hidden";
		this.fire("stateChange", ["hidden"]);
	},
	expand: function() {},
	useCustomClose: function() {}
};

function SCmraid() {
	mraid.state = "default";
	mraid.fire("ready");
	mraid.fire("stateChange", ["default"]);
	mraid.fire("viewableChange", [true]);
}
