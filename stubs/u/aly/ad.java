// Stand-in for an Umeng analytics internal: a record kept in the event store as it is.
package u.aly;

public class ad {
}
