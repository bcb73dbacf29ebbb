// Stand-in for an Umeng analytics internal: whether an error record comes from the app itself or from elsewhere.
package u.aly;

public enum N {
	LEGIT, ALIEN
}
