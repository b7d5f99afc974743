// Scales the image <img id="ad"> in the page by the global scaleMode:
// "scale" fits it in the window with its aspect ratio kept, "noasp" stretches it to the window,
// "original" keeps its own size; the image is centred.
function scaleAd() {
	var ad = document.getElementById("ad");
	if (!ad || !ad.naturalWidth || !ad.naturalHeight) {
		return;
	}
	var areaWidth = window.innerWidth;
	var areaHeight = window.innerHeight;
	var width = ad.naturalWidth;
	var height = ad.naturalHeight;
	if (scaleMode == "scale") {
		var ratio = Math.min(areaWidth / width, areaHeight / height);
		width = Math.round(width * ratio);
		height = Math.round(height * ratio);
	} else if (scaleMode == "noasp") {
		width = areaWidth;
		height = areaHeight;
	}
	ad.style.position = "absolute";
	ad.style.width = width + "px";
	ad.style.height = height + "px";
	ad.style.left = Math.round((areaWidth - width) / 2) + "px";
	ad.style.top = Math.round((areaHeight - height) / 2) + "px";
}
