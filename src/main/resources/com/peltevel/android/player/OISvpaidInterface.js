// Runs a VPAID creative: the page loads the creative's script (which defines getVPAIDAd) and then
// calls SCvpaid(). The globals displayWidth, displayHeight, viewMode, isPhone and desiredBitrate
// are set by the player before this script; SCvpaidInstance is the global the player resizes
// through SCvpaidInstance.resizeAd(width, height, viewMode).
function SCvpaid() {
	if (typeof getVPAIDAd != "function") {
		return;
	}
	SCvpaidInstance = getVPAIDAd();
	SCvpaidInstance.handshakeVersion("2.0");
	SCvpaidInstance.subscribe(function() {
		SCvpaidInstance.startAd();
	}, "AdLoaded");
	var slot = document.createElement("div");
	slot.style.position = "absolute";
	slot.style.left = "0px";
	slot.style.top = "0px";
	slot.style.width = displayWidth + "px";
	slot.style.height = displayHeight + "px";
	document.body.appendChild(slot);
	SCvpaidInstance.initAd(displayWidth, displayHeight, viewMode, desiredBitrate,
		{ AdParameters: "" }, { slot: slot, videoSlot: null, videoSlotCanAutoPlay: !isPhone });
}
