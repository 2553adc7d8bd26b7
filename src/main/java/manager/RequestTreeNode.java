package manager;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Gives the request managers below one in the view tree. */
public interface RequestTreeNode extends RequestManagerTreeNode {
}
